/*
 * Input stream wrapper whose skip repeats until n bytes are skipped or the stream ends. It returns
 * fewer than n only at end of stream, and returns 0 at once when n is zero or less.
 */
package com.mivorio.dev133664.app345461;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class ReliableSkipStream2 extends FilterInputStream
{
    public ReliableSkipStream2(InputStream in)
    {
        super(in);
    }

    public final long skip(long n)
        throws IOException
    {
        long t = 0L;

        while (t < n)
        {
            long i = this.in.skip(n - t);
            if (i == 0L)
            {
                // When skip makes no progress, read goes through this wrapper to the wrapped
                // stream and consumes a single byte.
                int b = read();
                if (b < 0)
                    return t;
                t += 1L;
            }
            else
            {
                t += i;
            }
        }

        return t;
    }
}
