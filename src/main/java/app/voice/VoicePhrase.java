/*
 * Holds the clip keys that one announcement resolves to and is filled through its nested Builder.
 * PhraseParser.parse sets slots while scanning segments and calls build, and toSpeechList reads
 * them back through the getters. Any slot that is never set stays null.
 */
package app.voice;

import java.util.List;

public class VoicePhrase {
    private String name;
    private String nextHint;
    private String runHint;
    private String comeOn;
    private String km;
    private String go;
    private String status;
    /**
     * This is the very list passed to the builder, not a copy, so getDigits returns that same
     * list.
     */
    private List<String> digits;

    /**
     * Copies each builder field once, so later builder calls do not change an already built
     * phrase, except through the shared digits list.
     */
    public VoicePhrase(Builder builder) {
        name = builder.name;
        nextHint = builder.nextHint;
        runHint = builder.runHint;
        comeOn = builder.comeOn;
        km = builder.km;
        go = builder.go;
        status = builder.status;
        digits = builder.digits;
    }

    public String getName() {
        return name;
    }

    public String getComeOn() {
        return comeOn;
    }

    public String getGo() {
        return go;
    }

    public String getRunHint() {
        return runHint;
    }

    public String getKm() {
        return km;
    }

    public String getNextHint() {
        return nextHint;
    }

    public List<String> getDigits() {
        return digits;
    }

    public String getStatus() { return status; }

    /**
     * Each with method overwrites its field and returns this for chaining, so the last call per
     * slot wins; build may be called at any point, even with nothing set.
     */
    public static class Builder {
        private String name;
        private String nextHint;
        private String runHint;
        private String comeOn;
        private String km;
        private String go;
        private String status;
        private List<String> digits;

        public Builder() {

        }

        public VoicePhrase build() {
            return new VoicePhrase(this);
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withComeOn(String comeOn) {
            this.comeOn = comeOn;
            return this;
        }

        public Builder withGo(String go) {
            this.go = go;
            return this;
        }

        public Builder withRunHint(String runHint) {
            this.runHint = runHint;
            return this;
        }

        public Builder withKm(String km) {
            this.km = km;
            return this;
        }

        public Builder withNextHint(String nextHint) {
            this.nextHint = nextHint;
            return this;
        }

        public Builder withDigits(List<String> digits) {
            this.digits = digits;
            return this;
        }

        public Builder withStatus(String status) {
            this.status = status;
            return this;
        }
    }


}
