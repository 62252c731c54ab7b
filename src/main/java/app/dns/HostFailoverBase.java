/*
 * Base for host failover. Subclasses report host errors, resolve services and supply addresses,
 * while pickHost chooses an upload domain from a ZoneInfo. A failed address freezes its domain,
 * and the first domain whose freeze has expired is chosen. When every domain is frozen, all of
 * them are reset and the first one is used.
 */
package app.dns;

import com.qiniu.android.common.ZoneInfo;

import java.net.URI;

public abstract class HostFailoverBase {
    public abstract void onHostError(String host);
    public abstract void resolveHost(final String service, final HostCallback callback);
    public abstract String resolveAddress(final String service, final boolean https, final String defAddr);

    /**
     * Synchronized so concurrent picks cannot interleave the freezing and resetting of the shared
     * domain map.
     */
    protected synchronized String pickHost(final ZoneInfo hp, final boolean https, final String fail) {
        if (fail != null) {
            URI u = URI.create(fail);
            hp.frozenDomain(u.getHost());
        }

        String host = null;
        // Freeze times are compared in seconds.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < hp.upDomainsList.size(); i++) {
            host = hp.upDomainsList.get(i);

            Long fu;
            fu = hp.upDomainsMap.get(host);
            // A zero entry or one at or before now counts as usable, and a later time skips the
            // domain; with now 1000, an entry of 1050 is skipped and 990 is taken.
            if (fu != 0 && fu > now) {
                host = null;
            } else {
                break;
            }
        }

        if (host != null) {
            // Clearing the chosen host's freeze time marks it usable again.
            hp.upDomainsMap.put(host, 0L);
        } else {
            // all fail, reset to default
            for (String h : hp.upDomainsList) {
                hp.upDomainsMap.put(h, 0L);
            }
            if (hp.upDomainsList.size() > 0) {
                host = hp.upDomainsList.get(0);
            }
        }

        String addr = null;
        if (host != null) {
            // An empty domain list leaves host null, so null is returned.
            addr = https ? String.format("https://%s", host) : String.format("http://%s", host);
        }

        return addr;
    }

    public interface HostCallback {
        void onSuccess();
        void onFailure(int status);
    }
}
