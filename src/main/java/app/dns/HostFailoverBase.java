package app.dns;

import java.net.URI;

public abstract class HostFailoverBase {
    public abstract void onHostError(String host);
    public abstract void resolveHost(final String service, final HostCallback callback);
    public abstract String resolveAddress(final String service, final boolean https, final String defAddr);

    protected synchronized String pickHost(final HostPool hp, final boolean https, final String fail) {
        if (fail != null) {
            URI u = URI.create(fail);
            hp.setCurrentHost(u.getHost());
        }

        String host = null;
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < hp.hosts.size(); i++) {
            host = hp.hosts.get(i);

            Long fu;
            fu = hp.failUntil.get(host);
            if (fu != 0 && fu > now) {
                host = null;
            } else {
                break;
            }
        }

        if (host != null) {
            hp.failUntil.put(host, 0L);
        } else {
            // all fail, reset to default
            for (String h : hp.hosts) {
                hp.failUntil.put(h, 0L);
            }
            if (hp.hosts.size() > 0) {
                host = hp.hosts.get(0);
            }
        }

        String addr = null;
        if (host != null) {
            addr = https ? String.format("https://%s", host) : String.format("http://%s", host);
        }

        return addr;
    }

    public interface HostCallback {
        void onSuccess();
        void onFailure(int status);
    }
}
