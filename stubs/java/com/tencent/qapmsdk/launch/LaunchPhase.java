// Stand-in for Tencent QAPM (not served by Maven): only the members this app calls.
package com.tencent.qapmsdk.launch;

import com.tencent.qapmsdk.PhaseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The launch phases recorded in this process: user phases and the names of phases still open.
 * Nothing in this app records phases, so the lists start empty.
 */
public final class LaunchPhase {
    private static final List<PhaseInfo> userPhases = new ArrayList<>();
    private static final Set<String> openPhaseNames = new HashSet<>();
    private static final Set<String> defaultPhaseNames = new HashSet<>();

    private LaunchPhase() {
    }

    public static synchronized PhaseInfo findPhase(String phaseName) {
        for (PhaseInfo info : userPhases) {
            if (info.phaseName != null && info.phaseName.equals(phaseName)) {
                return info;
            }
        }
        return null;
    }

    public static synchronized ArrayList<PhaseInfo> getUserPhases() {
        return new ArrayList<>(userPhases);
    }

    public static synchronized void reset() {
        userPhases.clear();
        openPhaseNames.clear();
    }

    public static synchronized Set<String> getOpenPhaseNames() {
        return Collections.unmodifiableSet(new HashSet<>(openPhaseNames));
    }

    public static Set<String> getDefaultPhaseNames() {
        return Collections.unmodifiableSet(defaultPhaseNames);
    }
}
