// Stand-in for the Firebase JobDispatcher library (see FirebaseJobDispatcher): a job names the
// JobService that runs it; the tag is accepted but not used.
package com.firebase.jobdispatcher;

public class Job {
    final Class<? extends JobService> service;

    private Job(Builder builder) {
        service = builder.service;
    }

    public static class Builder {
        private Class<? extends JobService> service;

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
