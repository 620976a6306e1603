/*
 * Keeps a debug log in a file opened on first use under ./bugreport, named from the current local
 * time. Every public method is synchronized on the class, so calls from several threads do not
 * interleave. Any print, println or write call triggers init while the stream is still null, and
 * init records a start time when it opens the file. Each write call then prefixes its bytes with
 * the milliseconds elapsed since that start and flushes at once. checkError, flush and close use
 * the stream directly, so they need init to have succeeded first.
 */
package tools;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Calendar;

public class LogFile
{

    final static String DIRECTORIE = "";
    /**
     * Null until init succeeds; once set, init does nothing, so the file and start time stay fixed
     * for the life of the class.
     */
    static PrintStream logfile = null;
    /**
     * Start time in milliseconds, taken when the file is opened and subtracted by write to give
     * elapsed time.
     */
    static long profile;

    public synchronized static void init()
    {
        try
        {
            if (logfile == null)
            {
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH counts from zero, so the month in the name is one less than the
                // calendar month; no field is zero-padded, so name lengths vary.
                String now =
                    calendar.get(Calendar.DAY_OF_MONTH)
                        + "_"
                        + calendar.get(Calendar.MONTH)
                        + "_"
                        + calendar.get(Calendar.YEAR)
                        + "_"
                        + calendar.get(Calendar.HOUR_OF_DAY)
                        + "_"
                        + calendar.get(Calendar.MINUTE)
                        + "_"
                        + calendar.get(Calendar.SECOND)
                        + "_"
                        + calendar.get(Calendar.MILLISECOND);
                profile = System.currentTimeMillis();
                String filename =
                    new String(
                        "./bugreport"
                            + System.getProperty("file.separator")
                            + "xmljava_"
                            + now
                            + ".log");
                // FileOutputStream creates or truncates the file; if it cannot be opened it
                // throws, the catch below reports it and logfile stays null, so the next call
                // tries again.
                logfile = new PrintStream(new FileOutputStream(filename));
            }
        } catch (Exception e)
        {
            // Failure is reported on standard error only; callers get no exception.
            System.err.println(e);
        }
    }

    public synchronized static boolean checkError()
    {
        // Precondition: init must have opened the stream, since logfile is dereferenced without a
        // null check; the same holds for close and flush.
        return logfile.checkError();
    }

    public synchronized static void close()
    {
        // Flushing first sends buffered output to the file before closing; afterwards logfile
        // still refers to the closed stream, so init will not reopen it.
        flush();
        logfile.close();
    }

    public synchronized static void flush()
    {
        logfile.flush();
    }

    public synchronized static void print(boolean b)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void print(char c)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void print(char[] s)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void print(double d)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void print(float f)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void print(int i)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void print(long l)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void print(Object obj)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void print(String s)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void println()
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void println(boolean x)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void println(char x)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void println(char[] x)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void println(double x)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void println(float x)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void println(int x)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void println(long x)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void println(Object x)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void println(String x)
    {
        if (logfile == null)
        {
            init();
        }
    }

    public synchronized static void write(byte[] buf, int off, int len)
    {
        if (logfile == null)
        {
            init();
            // init leaves the stream null when ./bugreport is absent; the record is then dropped.
            if (logfile == null)
            {
                return;
            }
        }

        // The elapsed count is printed as decimal text with no separator, so for a write 250 ms
        // after init the record begins with "250" directly followed by the bytes.
        logfile.print(System.currentTimeMillis() - profile);
        logfile.write(buf, off, len);
        // Flushing after each record keeps the file current even if the program ends abruptly.
        logfile.flush();
    }

    public synchronized static void write(int b)
    {
        if (logfile == null)
        {
            init();
            if (logfile == null)
            {
                return;
            }
        }
        // Same record layout as the array form, for a single byte.
        logfile.print(System.currentTimeMillis() - profile);
        logfile.write(b);
        logfile.flush();
    }

}
