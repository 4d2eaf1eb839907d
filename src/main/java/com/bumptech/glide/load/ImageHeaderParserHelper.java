/*
 * Asks an ordered list of image header parsers, in turn, for an image's orientation or type, and
 * returns the first answer that is not the no-match value (-1 or UNKNOWN). The stream versions
 * mark the stream once before the loop and reset it after every parser, whether the parser
 * matched, missed or threw, so each parser reads from the same starting point. The ByteBuffer
 * version hands the same buffer to each parser and does no rewinding of its own.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class ImageHeaderParserHelper
{

    /**
     * Returns -1 for a null stream or when every parser answers -1; an exception from a parser is
     * rethrown after the stream is reset.
     */
    public static int getOrientation(List<ImageHeaderParser> list, @Nullable InputStream inputstream, @NonNull ArrayPool pool)
        throws IOException
    {
        if (inputstream == null)
        {
            return -1;
        }
        // Every parser must read from the same start, so the stream needs mark/reset. One without
        // it is wrapped in RecyclableBufferedInputStream.
        if (!inputstream.markSupported())
        {
            inputstream = new RecyclableBufferedInputStream(inputstream, pool);
        }
        // The mark read limit bounds how many bytes parsers may consume before reset() is still
        // guaranteed to rewind; reading past it may make reset fail.
        inputstream.mark(0x500000);
        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            ImageHeaderParser imageheaderparser = list.get(i);
            int orientation;
            try
            {
                orientation = imageheaderparser.getOrientation(inputstream, pool);
            } catch (Throwable e)
            {
                // Rewind before rethrowing so the stream is left at the marked start even when a
                // parser fails.
                inputstream.reset();
                throw e;
            }
            if (orientation != -1)
            {
                inputstream.reset();
                return orientation;
            }
            // A parser that answers -1 has still consumed bytes, so the stream is rewound before
            // the next parser reads.
            inputstream.reset();
        }
        return -1;
    }

    /**
     * Same scheme as getOrientation, for the image type. UNKNOWN is the no-match and null-stream
     * result.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, @Nullable InputStream inputstream, ArrayPool pool)
        throws IOException
    {
        if (inputstream == null)
        {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputstream.markSupported())
        {
            inputstream = new RecyclableBufferedInputStream(inputstream, pool);
        }
        inputstream.mark(0x500000);
        int size = list.size();
        int i = 0;
        while (i < size) 
        {
            ImageHeaderParser imageheaderparser = list.get(i);
            ImageHeaderParser.ImageType imagetype;
            try
            {
                imagetype = imageheaderparser.getType(inputstream);
            } catch (Throwable e)
            {
                inputstream.reset();
                throw e;
            }
            if (imagetype != ImageHeaderParser.ImageType.UNKNOWN)
            {
                inputstream.reset();
                return imagetype;
            }
            inputstream.reset();
            i++;
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Nothing here rewinds the buffer between parsers, so any position change one parser makes is
     * seen by the next.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, @Nullable ByteBuffer byteBuffer)
        throws IOException
    {
        if (byteBuffer == null)
        {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            ImageHeaderParser.ImageType imagetype = list.get(i).getType(byteBuffer);
            if (imagetype != ImageHeaderParser.ImageType.UNKNOWN)
            {
                return imagetype;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
