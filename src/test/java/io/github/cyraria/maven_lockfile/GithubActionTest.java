/*
 * Tests the two actions end to end. Each test writes a one-dependency pom into a fresh temporary
 * workspace and starts Main in a separate JVM with the test classpath. GITHUB_WORKSPACE and,
 * optionally, INPUT_ACTION are passed in the environment. The tests then check the exit code, the
 * lockfile and the "::notice ::" or "::error ::" lines in the combined output. Expected checksums
 * come from hashing the jar that holds StringUtils on the test classpath.
 */
package io.github.cyraria.maven_lockfile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the program as the runner does, with the action input and the workspace in the environment,
 * on a Maven project whose dependencies the build already has in the local repository.
 */
class GithubActionTest {

    /**
     * JUnit creates a new directory for each test, so each test starts with no lockfile.
     */
    @TempDir
    Path workspace;

    @Test
    void generateWritesTheLockfileAndValidateAcceptsIt() throws Exception {
        writePom("org.apache.commons", "commons-lang3", "3.9");
        Result generate = run("generate");
        assertEquals(0, generate.exitCode, generate.output);
        String lockfile = Files.readString(workspace.resolve("lockfile.json"));
        assertTrue(lockfile.contains("\"artifactId\" : \"commons-lang3\""), lockfile);
        // This matches only if the StringUtils jar on the classpath has the same bytes as the
        // commons-lang3 3.9 file that Maven resolves.
        assertTrue(lockfile.contains("\"checksum\" : \"" + sha256(jarOf(StringUtils.class)) + "\""), lockfile);

        Result validate = run("validate");
        assertEquals(0, validate.exitCode, validate.output);
        assertTrue(validate.output.contains("::notice ::lockfile.json is valid"), validate.output);
    }

    @Test
    void validateReportsEachDifference() throws Exception {
        writePom("org.apache.commons", "commons-lang3", "3.9");
        assertEquals(0, run("generate").exitCode);
        Path lockfile = workspace.resolve("lockfile.json");
        // Replacing the checksum with 64 zeros keeps the key and the length, so validate reports a
        // change and not an addition or removal.
        Files.writeString(lockfile, Files.readString(lockfile).replace(sha256(jarOf(StringUtils.class)), "0".repeat(64)));
        Result changed = run("validate");
        assertEquals(1, changed.exitCode, changed.output);
        assertTrue(changed.output.contains("::error ::Dependency changed: org.apache.commons:commons-lang3:jar"), changed.output);

        // The pom changes but the lockfile is not regenerated, so commons-io exists only in the
        // project and commons-lang3 only in the lockfile; both errors come from one run.
        writePom("commons-io", "commons-io", "2.8.0");
        Result replaced = run("validate");
        assertEquals(1, replaced.exitCode, replaced.output);
        assertTrue(replaced.output.contains("::error ::Dependency added: commons-io:commons-io:jar:2.8.0"), replaced.output);
        assertTrue(replaced.output.contains("::error ::Dependency removed: org.apache.commons:commons-lang3:jar:3.9"),
                replaced.output);
    }

    @Test
    void failuresEndTheActionWithExitCode1() throws Exception {
        writePom("org.apache.commons", "commons-lang3", "3.9");
        Result noLockfile = run("validate");
        assertEquals(1, noLockfile.exitCode, noLockfile.output);
        assertTrue(noLockfile.output.contains("::error ::No lockfile.json"), noLockfile.output);

        // "<project>" alone makes Maven fail, so generate throws before writing and the file stays
        // absent.
        Files.writeString(workspace.resolve("pom.xml"), "<project>");
        assertEquals(1, run("generate").exitCode);
        assertFalse(Files.exists(workspace.resolve("lockfile.json")));
    }

    @Test
    void withoutActionInputNothingRuns() throws Exception {
        writePom("org.apache.commons", "commons-lang3", "3.9");
        // With no INPUT_ACTION, the program exits with 0 and prints no workflow commands, and
        // nothing is written.
        Result result = run(null);
        assertEquals(0, result.exitCode, result.output);
        assertFalse(Files.exists(workspace.resolve("lockfile.json")));
        assertFalse(result.output.contains("::"), result.output);
    }

    private void writePom(String groupId, String artifactId, String version) throws Exception {
        Files.writeString(workspace.resolve("pom.xml"), "<project><modelVersion>4.0.0</modelVersion>"
                + "<groupId>test</groupId><artifactId>test</artifactId><version>1</version><dependencies><dependency>"
                + "<groupId>" + groupId + "</groupId><artifactId>" + artifactId + "</artifactId><version>" + version
                + "</version></dependency></dependencies></project>");
    }

    private Result run(String action) throws Exception {
        // Uses the test JVM's own java binary and classpath, with stderr merged into stdout.
        ProcessBuilder builder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "io.quarkiverse.githubaction.runtime.Main")
                .redirectErrorStream(true);
        builder.environment().put("GITHUB_WORKSPACE", workspace.toString());
        if (action != null) {
            builder.environment().put("INPUT_ACTION", action);
        }
        Process process = builder.start();
        // Output is read to the end before waitFor, so the child cannot block on a full pipe.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return new Result(process.waitFor(), output);
    }

    private static Path jarOf(Class<?> type) throws Exception {
        // The code source location of a class loaded from a jar is the jar file itself.
        return Path.of(type.getProtectionDomain().getCodeSource().getLocation().toURI());
    }

    private static String sha256(Path file) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file)));
    }

    private record Result(int exitCode, String output) {
    }
}
