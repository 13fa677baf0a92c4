package app.ui;

import android.util.Log;

import java.io.Writer;

/**
 * A Writer that sends each completed line to Log.d under the tag; the newline itself is not
 * logged.
 */
public final class LogWriter extends Writer
{

    private final String tag;

    private StringBuilder buffer;

    public LogWriter(String s)
    {
        buffer = new StringBuilder(128);
        tag = s;
    }

    public final void close()
    {
        flushBuffer();
    }

    public final void flush()
    {
        flushBuffer();
    }

    private void flushBuffer()
    {
        // An empty buffer logs nothing, so blank lines make no entries.
        if(buffer.length() > 0)
        {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }

    /**
     * Reads j chars starting at offset i.
     */
    public final void write(char ac[], int i, int j)
    {
        for(int k = 0; k < j; k++)
        {
            char c = ac[i + k];
            if(c == '\n')
            {
                flushBuffer();
            } else
            {
                buffer.append(c);
            }
        }

    }
}
