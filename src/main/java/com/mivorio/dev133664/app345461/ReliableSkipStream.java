/*
 * Input stream wrapper whose skip keeps going until n bytes are skipped or the stream ends, rather
 * than accepting one short skip.
 */
package com.mivorio.dev133664.app345461;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class ReliableSkipStream extends FilterInputStream
{
  public ReliableSkipStream(InputStream in)
  {
    super(in);
  }
  public final long skip(long n)
    throws IOException
  {
    long t = 0L;
    
    do
    {
      if (t >= n)
        break; 
      long i = this.in.skip(n - t);
      // A zero skip does not prove the end, so one byte is read instead. -1 returns the count so
      // far; any other byte counts as skipped.
      if (i == 0L)
      {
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
    while(true);

    return t;
  }
}
