// Stand-in for Firebase JobDispatcher's JobParameters (com.firebase.jobdispatcher), which no
// registry here serves: the parameters of one run of a job, here only its tag.
package com.firebase.jobdispatcher;

public class JobParameters {
    private final String tag;

    public JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
