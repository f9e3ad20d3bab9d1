/*
 * Maps a GitHub event name to the GHEventPayload class its JSON body can be read into. Each name
 * is checked in turn against a fixed literal, and the first exact, case-sensitive match returns.
 * So "push" yields GHEventPayload.Push, while "Push" or an unlisted name yields null. The class
 * holds no state, so one shared instance serves every caller.
 */
package io.quarkiverse.githubaction.runtime;

import javax.inject.Singleton;

import org.kohsuke.github.GHEventPayload;

/**
 * The container keeps one instance. Callers must handle the null returned for names not listed
 * below.
 */
@Singleton
public class PayloadTypeResolverImpl implements PayloadTypeResolver {
    @Override
    public Class getPayloadType(String eventName) {
        // The literal is the receiver of equals, so a null eventName matches nothing and ends in a
        // null return instead of a NullPointerException.
        if ("workflow_run".equals(eventName)) {
            return GHEventPayload.WorkflowRun.class;
        }
        if ("ping".equals(eventName)) {
            return GHEventPayload.Ping.class;
        }
        if ("release".equals(eventName)) {
            return GHEventPayload.Release.class;
        }
        if ("discussion".equals(eventName)) {
            return GHEventPayload.Discussion.class;
        }
        if ("repository".equals(eventName)) {
            return GHEventPayload.Repository.class;
        }
        if ("issues".equals(eventName)) {
            // The plural event name "issues" maps to the singular Issue payload class.
            return GHEventPayload.Issue.class;
        }
        if ("delete".equals(eventName)) {
            return GHEventPayload.Delete.class;
        }
        if ("check_run".equals(eventName)) {
            return GHEventPayload.CheckRun.class;
        }
        if ("public".equals(eventName)) {
            return GHEventPayload.Public.class;
        }
        if ("workflow_dispatch".equals(eventName)) {
            return GHEventPayload.WorkflowDispatch.class;
        }
        // Matching uses the whole string, so "pull_request_review_comment" never falls into the
        // "pull_request" branch further down. Reordering these checks would not change any result.
        if ("pull_request_review_comment".equals(eventName)) {
            return GHEventPayload.PullRequestReviewComment.class;
        }
        if ("installation".equals(eventName)) {
            return GHEventPayload.Installation.class;
        }
        if ("create".equals(eventName)) {
            return GHEventPayload.Create.class;
        }
        if ("projects_v2_item".equals(eventName)) {
            return GHEventPayload.ProjectsV2Item.class;
        }
        if ("installation_repositories".equals(eventName)) {
            return GHEventPayload.InstallationRepositories.class;
        }
        if ("deployment".equals(eventName)) {
            return GHEventPayload.Deployment.class;
        }
        if ("pull_request".equals(eventName)) {
            return GHEventPayload.PullRequest.class;
        }
        if ("star".equals(eventName)) {
            return GHEventPayload.Star.class;
        }
        if ("deployment_status".equals(eventName)) {
            return GHEventPayload.DeploymentStatus.class;
        }
        if ("label".equals(eventName)) {
            return GHEventPayload.Label.class;
        }
        if ("push".equals(eventName)) {
            return GHEventPayload.Push.class;
        }
        if ("fork".equals(eventName)) {
            return GHEventPayload.Fork.class;
        }
        if ("issue_comment".equals(eventName)) {
            return GHEventPayload.IssueComment.class;
        }
        if ("workflow_job".equals(eventName)) {
            return GHEventPayload.WorkflowJob.class;
        }
        if ("commit_comment".equals(eventName)) {
            return GHEventPayload.CommitComment.class;
        }
        if ("pull_request_review".equals(eventName)) {
            return GHEventPayload.PullRequestReview.class;
        }
        if ("check_suite".equals(eventName)) {
            return GHEventPayload.CheckSuite.class;
        }
        if ("status".equals(eventName)) {
            return GHEventPayload.Status.class;
        }
        // unknown event name
        return null;
    }
}
