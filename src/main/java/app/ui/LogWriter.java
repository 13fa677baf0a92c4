/*
 * Adapts Android logging to java.io.Writer: characters collect in a buffer and each completed line
 * goes to Log.d under the tag. Newlines end a line but are not logged, and flush and close emit
 * any partial line.
 */
package app.ui;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer
{

    private final String tag;

    private StringBuilder buffer;

    public LogWriter(String tag)
    {
        buffer = new StringBuilder(128);
        this.tag = tag;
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
        // An empty buffer is skipped, so a blank line produces no log entry.
        if(buffer.length() > 0)
        {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }

    /**
     * Reads count chars starting at offset.
     */
    public final void write(char[] buf, int offset, int count)
    {
        for(int i = 0; i < count; i++)
        {
            char c = buf[offset + i];
            // For example, writing "a\nb" logs "a" and keeps "b" until the next newline, flush or
            // close.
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
