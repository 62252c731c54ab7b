/*
 * Extends the base plan parameters with a video URL and a video source string. Its Builder keeps
 * the three inherited plan fields next to the two video fields and copies all five into a new
 * instance in build, leaving unset ones null.
 */
package com.branenex.client.views.promotion.video;

import com.branenex.client.views.promotion.ZalraTorStartParams;

public class VideoStartParams extends ZalraTorStartParams {
    private String videoUrl;
    /**
     * Separate from the inherited source field; the builder sets each independently.
     */
    private String videoSource;

    public String getVideoSource() {
        return videoSource;
    }

    public String getVideoUrl() {
        return videoUrl;
    }


    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
    /**
     * Hides the base Builder, so VideoStartParams.Builder yields this subtype; build can be called
     * repeatedly, each call returning an independent object.
     */
    public static final class Builder {
        private String videoUrl;
        private String videoSource;
        private String planId;
        private String myPlanId;
        private String source;

        public Builder() {
        }

        public VideoStartParams build() {
            VideoStartParams params = new VideoStartParams();
            params.setPlanId(planId);
            params.setMyPlanId(myPlanId);
            params.setSource(source);
            params.setVideoUrl(videoUrl);
            params.setVideoSource(videoSource);
            return params;
        }

        public Builder myPlanId(String myPlanId) {
            this.myPlanId = myPlanId;
            return this;
        }

        public Builder planId(String planId) {
            this.planId = planId;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder videoSource(String videoSource) {
            this.videoSource = videoSource;
            return this;
        }

        public Builder videoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }
    }
}
