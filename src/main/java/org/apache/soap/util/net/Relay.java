package org.apache.soap.util.net;

import java.awt.TextArea;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Relay a single half-duplex communication from an input stream
 * to an output stream.
 * Data is relayed even if the text area is null. We simply do not log
 * the data if it is null.
 */
public class Relay extends Thread {
    static final int BUFSIZ = 1000;
    InputStream in;
    OutputStream out;
    TextArea ta; // this can be null
    byte buf[] = new byte[BUFSIZ];
    Relay(final InputStream i, final OutputStream o, final TextArea t) {
  super();
  in = i;
  out = o;
  ta = t;
    }
    /**
     * Copies one direction until end of stream or an I/O error, then closes both streams.
     */
    public void run() {
  try {
      while (true) {
    int n = in.read(buf);
    // read returns -1 at end of stream; 0 only happens for a zero-length buffer.
    if (n <= 0) break;
    out.write(buf, 0, n);
    // Flushing each chunk lets relayed bytes reach the peer without waiting for a buffer to fill.
    out.flush();
    // If null textarea is requested, just relay the traffic.
    if (ta != null)
        ta.append( new String(buf, 0, n, "8859_1"));
      }
  } catch (IOException e) {
        } finally {
    try { in.close(); out.close(); } catch (IOException ie) {}
  }
    }
}
