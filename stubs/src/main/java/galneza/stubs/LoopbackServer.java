// Part of the device stand-ins: a TCP server on 127.0.0.1 that serves each client on its own thread.
package galneza.stubs;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public abstract class LoopbackServer implements Closeable
{
    private final ServerSocket m_server;

    protected LoopbackServer(int port) throws IOException
    {
        m_server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept, getClass().getSimpleName());
    }

    /**
     * Serves one client until it goes away.
     */
    protected abstract void serve(Client client) throws IOException;

    /**
     * The port from the first argument, or the default.
     */
    protected static int port(String[] args, int defaultPort)
    {
        return args.length > 0 ? Integer.parseInt(args[0]) : defaultPort;
    }

    /**
     * Keeps a stand-in's process up: its server threads are daemons.
     */
    protected static void keepRunning(LoopbackServer server, int port) throws InterruptedException
    {
        System.out.println(server.getClass().getSimpleName() + " listening on 127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    static Thread daemon(Runnable task, String name)
    {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    @Override
    public void close() throws IOException
    {
        m_server.close();
    }

    private void accept()
    {
        while (!m_server.isClosed()) {
            try {
                final Socket socket = m_server.accept();
                daemon(() -> {
                    Client client = null;
                    try (Socket s = socket) {
                        client = new Client(s.getInputStream(), s.getOutputStream());
                        serve(client);
                    } catch (IOException e) {
                        // The client went away.
                    } finally {
                        if (client != null) {
                            client.stopStreams();
                        }
                    }
                }, getClass().getSimpleName() + " client");
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Work done over and over while a client's stream is on.
     */
    protected interface Tick
    {
        void run() throws IOException;
    }

    /**
     * One connection: its streams, and the streams of frames it asked for, each under a key.
     */
    protected static class Client
    {
        public final InputStream input;
        private final OutputStream m_output;
        private final Map<Integer, Thread> m_streams = new HashMap<>();

        Client(InputStream input, OutputStream output)
        {
            this.input = input;
            m_output = output;
        }

        public synchronized void send(byte[] bytes) throws IOException
        {
            m_output.write(bytes);
            m_output.flush();
        }

        /**
         * Runs tick every periodMilliseconds until stopStream(key), or until the client goes
         * away.
         */
        public void startStream(int key, final long periodMilliseconds, final Tick tick)
        {
            stopStream(key);
            Thread stream = daemon(() -> {
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        tick.run();
                        Thread.sleep(periodMilliseconds);
                    }
                } catch (IOException | InterruptedException e) {
                    // Stopped, or the client went away.
                }
            }, "stream " + key);
            synchronized (m_streams) {
                m_streams.put(key, stream);
            }
        }

        public void stopStream(int key)
        {
            Thread stream;
            synchronized (m_streams) {
                stream = m_streams.remove(key);
            }
            if (stream != null) {
                stream.interrupt();
                try {
                    stream.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        void stopStreams()
        {
            Integer[] keys;
            synchronized (m_streams) {
                keys = m_streams.keySet().toArray(new Integer[0]);
            }
            for (int key : keys) {
                stopStream(key);
            }
        }
    }
}
