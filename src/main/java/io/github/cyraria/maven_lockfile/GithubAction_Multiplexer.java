package io.github.cyraria.maven_lockfile;

import javax.enterprise.event.Observes;
import javax.inject.Singleton;

/**
 * Singleton scope means one shared instance serves both observer methods.
 */
@Singleton
@io.quarkiverse.githubaction.runtime.Multiplexer
public class GithubAction_Multiplexer extends GithubAction {

    /**
     * Runs for events qualified with Action("generate"); it unpacks the event into the four values
     * runLockFile takes and passes them in the order inputs, commands, context, gitHub.
     */
    public void runLockFile_c9123f3e54f84633dff4a3eca1795b6c1596037d(
            @Observes @io.quarkiverse.githubaction.Action("generate") io.quarkiverse.githubaction.runtime.GitHubEvent event) {
        org.kohsuke.github.GitHub gitHub = event.getGitHub();
        io.quarkiverse.githubaction.Commands commands = event.getCommands();
        io.quarkiverse.githubaction.Context context = event.getContext();
        io.quarkiverse.githubaction.Inputs inputs = event.getInputs();
        runLockFile(inputs, commands, context, gitHub);
    }

    /**
     * Same unpacking as the generate observer, but only for events qualified with
     * Action("validate"), which go to validateLockFile.
     */
    public void validateLockFile_baa9a91254d883bb05ab06905af960b3db2e8105(
            @Observes @io.quarkiverse.githubaction.Action("validate") io.quarkiverse.githubaction.runtime.GitHubEvent event) {
        org.kohsuke.github.GitHub gitHub = event.getGitHub();
        io.quarkiverse.githubaction.Commands commands = event.getCommands();
        io.quarkiverse.githubaction.Context context = event.getContext();
        io.quarkiverse.githubaction.Inputs inputs = event.getInputs();
        validateLockFile(inputs, commands, context, gitHub);
    }

}
