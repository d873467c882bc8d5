/*
 * Types a job's comment list with JobCommentItem entries and adds nothing beyond its generic
 * parent.
 */
package com.torvalin.cvs_communication.socket.models.response.job;

import com.torvalin.cvs_communication.socket.models.common.job.JobCommentItem;

public class JobOrderCommentsResponse extends JobResponse<JobCommentItem> {

    public JobOrderCommentsResponse() {
    }
}
