/*
 * Checks that event names map to their GHEventPayload classes, and that an unknown name resolves
 * to null rather than throwing.
 */
package io.quarkiverse.githubaction.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.kohsuke.github.GHEventPayload;

class PayloadTypeResolverImplTest {

    @Test
    void eventNamesResolveToTheirPayloadTypes() {
        PayloadTypeResolverImpl resolver = new PayloadTypeResolverImpl();
        assertEquals(GHEventPayload.Issue.class, resolver.getPayloadType("issues"));
        assertEquals(GHEventPayload.IssueComment.class, resolver.getPayloadType("issue_comment"));
        assertEquals(GHEventPayload.Push.class, resolver.getPayloadType("push"));
        // An unmapped name gives null, so callers must handle a missing payload type.
        assertNull(resolver.getPayloadType("unknown"));
    }
}
