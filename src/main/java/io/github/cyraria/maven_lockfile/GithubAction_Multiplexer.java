/*
 * Maps each GitHub Action name to an inherited lock-file operation: an event qualified "generate"
 * runs runLockFile and one qualified "validate" runs validateLockFile, each passing on the event's
 * inputs, commands, context and GitHub client.
 */
package io.github.cyraria.maven_lockfile;

import javax.enterprise.event.Observes;
import javax.inject.Singleton;

@Singleton
@io.quarkiverse.githubaction.runtime.Multiplexer
public class GithubAction_Multiplexer extends GithubAction {

    public void runLockFile(
            @Observes @io.quarkiverse.githubaction.Action("generate") io.quarkiverse.githubaction.runtime.GitHubEvent event) {
        runLockFile(event.getInputs(), event.getCommands(), event.getContext(), event.getGitHub());
    }

    public void validateLockFile(
            @Observes @io.quarkiverse.githubaction.Action("validate") io.quarkiverse.githubaction.runtime.GitHubEvent event) {
        validateLockFile(event.getInputs(), event.getCommands(), event.getContext(), event.getGitHub());
    }

}
