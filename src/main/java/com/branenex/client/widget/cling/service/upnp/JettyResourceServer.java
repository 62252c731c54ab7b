package com.branenex.client.widget.cling.service.upnp;

import com.branenex.client.util.Constants;

import java.util.logging.Logger;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

public class JettyResourceServer implements Runnable {

    final static private Logger log = Logger.getLogger(JettyResourceServer.class.getName());
    private Server mServer = new Server(Constants.JETTY_SERVER_PORT);

    public JettyResourceServer() {
        // On stop, in-flight requests get up to 1000 ms to finish.
        mServer.setGracefulShutdown(1000);
    }

    public synchronized void startIfNotRunning() {
        // Starting is skipped while the server is starting or started, so two callers racing here
        // trigger only one start.
        if (!(mServer.isStarted() || mServer.isStarting())) {
            log.info("Starting JettyResourceServer");
            try {
                mServer.start();
            } catch (Exception ex) {
                log.severe("Couldn't start Jetty server: " + ex);
            }
        }
    }

    public synchronized void stopIfRunning() {
        // Stopping is likewise skipped once the server is stopping or stopped.
        if (!(mServer.isStopped() || mServer.isStopping())) {
            log.info("Stopping JettyResourceServer");
            try {
                mServer.stop();
            } catch (Exception ex) {
                log.severe("Couldn't stop Jetty server: " + ex);
            }
        }
    }

    public String getServerState() {
        return mServer.getState();
    }


    @Override
    public void run() {

        ServletContextHandler context = new ServletContextHandler();
        context.setContextPath("/");
        context.setInitParameter("org.eclipse.jetty.servlet.Default.gzip", "false");
        // The handler is set before startIfNotRunning below, so the servlets are in place when the
        // server begins accepting requests.
        mServer.setHandler(context);

        context.addServlet(AudioResourceServlet.class, "/audio/*");
        context.addServlet(ImageResourceServlet.class, "/image/*");
        context.addServlet(VideoResourceServlet.class, "/video/*");

        startIfNotRunning();
    }
}
