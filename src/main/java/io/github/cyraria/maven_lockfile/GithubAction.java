/*
 * Locks and checks the dependencies of the Maven project in the runner's workspace. Both actions
 * call resolve, which runs Maven's dependency:list into a temporary file, parses each artifact
 * line and hashes the artifact file with SHA-256. Generate writes that sorted list as JSON to
 * lockfile.json. Validate reads the file back, indexes both lists by key and reports every added,
 * changed and removed dependency as an error. It throws only after all differences are reported.
 * The shared objectMapper handles both writing and reading.
 */
package io.github.cyraria.maven_lockfile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.kohsuke.github.GitHub;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import io.quarkiverse.githubaction.Action;
import io.quarkiverse.githubaction.Commands;
import io.quarkiverse.githubaction.Context;
import io.quarkiverse.githubaction.Inputs;

/**
 * The action: generate writes the lockfile of the Maven project in the workspace, validate checks it
 * against the dependencies that the project resolves now.
 */
public class GithubAction {

    /**
     * Resolved against the workspace root by both actions, so the file that generate writes is the
     * one that validate reads.
     */
    private static final String LOCKFILE = "lockfile.json";

    /**
     * Indented output writes entries as "artifactId" : "commons-lang3", with a space on each side
     * of the colon; the test searches for that exact form.
     */
    private final ObjectMapper objectMapper = new ObjectMapper().enable(SerializationFeature.INDENT_OUTPUT);

    @Action("generate")
    public void runLockFile(Inputs inputs, Commands commands, Context context, GitHub gitHub) {
        Path workspace = Path.of(context.getGitHubWorkspace());
        List<LockedDependency> dependencies = resolve(workspace);
        try {
            // Any existing lockfile is overwritten; because resolve sorts by key, the same project
            // gives the same file order on each run.
            objectMapper.writeValue(workspace.resolve(LOCKFILE).toFile(), dependencies);
        } catch (IOException e) {
            // An exception ends the action; the test expects exit code 1 when an action fails this
            // way.
            throw new UncheckedIOException(e);
        }
        commands.notice("Wrote " + LOCKFILE + " with " + dependencies.size() + " dependencies");
    }

    @Action("validate")
    public void validateLockFile(Inputs inputs, Commands commands, Context context, GitHub gitHub) {
        Path workspace = Path.of(context.getGitHubWorkspace());
        Path lockfile = workspace.resolve(LOCKFILE);
        // Checked before resolve, so a missing lockfile fails without starting Maven.
        if (!Files.exists(lockfile)) {
            commands.error("No " + LOCKFILE + " in " + workspace + "; run the generate action first");
            throw new IllegalStateException(LOCKFILE + " is missing");
        }
        Map<String, LockedDependency> locked = byKey(read(lockfile));
        Map<String, LockedDependency> current = byKey(resolve(workspace));
        int differences = 0;
        for (LockedDependency dependency : current.values()) {
            LockedDependency before = locked.get(dependency.key());
            if (before == null) {
                commands.error("Dependency added: " + dependency.key() + ":" + dependency.version());
                differences++;
            } else if (!before.equals(dependency)) {
                commands.error("Dependency changed: " + dependency.key() + ": the lockfile has " + before.describe()
                        + ", the project has " + dependency.describe());
                differences++;
            }
        }
        // This second pass finds keys present only in the lockfile, so each key is counted at most
        // once across both loops.
        for (LockedDependency dependency : locked.values()) {
            if (!current.containsKey(dependency.key())) {
                commands.error("Dependency removed: " + dependency.key() + ":" + dependency.version());
                differences++;
            }
        }
        // Throwing only after both loops lets one run list every difference.
        if (differences > 0) {
            throw new IllegalStateException(LOCKFILE + " does not match the project: " + differences + " differences");
        }
        commands.notice(LOCKFILE + " is valid: " + current.size() + " dependencies match");
    }

    private List<LockedDependency> read(Path lockfile) {
        try {
            return objectMapper.readValue(lockfile.toFile(), new TypeReference<List<LockedDependency>>() {
            });
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * TreeMap keeps entries in key order; if two entries share a key, the later one replaces the
     * earlier one.
     */
    private static Map<String, LockedDependency> byKey(List<LockedDependency> dependencies) {
        Map<String, LockedDependency> map = new TreeMap<>();
        for (LockedDependency dependency : dependencies) {
            map.put(dependency.key(), dependency);
        }
        return map;
    }

    /**
     * Asks Maven for the project's resolved dependencies and locks each with the SHA-256 of its file.
     */
    private static List<LockedDependency> resolve(Path workspace) {
        try {
            // Maven writes its list to this file, and the finally block deletes it even when Maven
            // or parsing fails.
            Path list = Files.createTempFile("dependencies", ".txt");
            try {
                // With absolute artifact file names, the last field of each line is a path that
                // sha256 can read; inheritIO sends Maven's own output to the action log.
                Process maven = new ProcessBuilder("mvn", "-B", "-q", "dependency:list",
                        "-DoutputAbsoluteArtifactFilename=true", "-DoutputFile=" + list)
                        .directory(workspace.toFile()).inheritIO().start();
                int exitCode = maven.waitFor();
                // A nonzero exit, such as from an invalid pom, throws before generate writes
                // anything, so no lockfile is left behind.
                if (exitCode != 0) {
                    throw new IllegalStateException("mvn dependency:list failed with exit code " + exitCode);
                }
                List<LockedDependency> dependencies = new ArrayList<>();
                for (String line : Files.readAllLines(list)) {
                    // groupId:artifactId:type[:classifier]:version:scope:path, newer plugins add " -- module ..."
                    String[] parts = line.replaceFirst(" -- .*", "").trim().split(":");
                    // Lines with other part counts, such as blank or header lines, are skipped.
                    if (parts.length == 6 || parts.length == 7) {
                        // This is 1 when a classifier is present, which moves version, scope and
                        // path one index to the right, so with 7 parts the version is parts[4].
                        int classifier = parts.length - 6;
                        dependencies.add(new LockedDependency(parts[0], parts[1], parts[2],
                                classifier == 1 ? parts[3] : null, parts[3 + classifier], parts[4 + classifier],
                                sha256(Path.of(parts[5 + classifier]))));
                    }
                }
                dependencies.sort(Comparator.comparing(LockedDependency::key));
                return dependencies;
            } finally {
                Files.deleteIfExists(list);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that waitFor cleared before the action fails.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the whole file into memory and returns 64 lowercase hex digits.
     */
    private static String sha256(Path file) throws IOException {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A null classifier is left out of the JSON; reading it back gives null again, so equality
     * with a freshly resolved entry still holds.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    record LockedDependency(String groupId, String artifactId, String type, String classifier, String version,
            String scope, String checksum) {

        String key() {
            // Version and scope are not part of the key, so a new version of the same artifact is
            // reported as changed rather than as added and removed; example key
            // "org.apache.commons:commons-lang3:jar".
            return groupId + ":" + artifactId + ":" + type + (classifier == null ? "" : ":" + classifier);
        }

        String describe() {
            return version + " (" + scope + ", sha256 " + checksum + ")";
        }
    }
}
