/*
 * Builds a parameterless request for a method name the caller chooses, then passes 0 to
 * setMethodId after construction.
 */
package com.torvalin.cvs_communication.socket.models.request.job;

public class JobLiveDataRequest extends JobSocketRequest<JobSocketRequest.NullParams> {
    public JobLiveDataRequest(String methodId, String methodName) {
        super(methodId, methodName);
        super.setMethodId(0);
    }
}
