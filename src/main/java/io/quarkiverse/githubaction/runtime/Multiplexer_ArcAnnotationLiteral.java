package io.quarkiverse.githubaction.runtime;

import javax.enterprise.util.AnnotationLiteral;

/**
 * Qualifier literal for Multiplexer. The annotation has no members, so one instance serves all.
 */
public class Multiplexer_ArcAnnotationLiteral extends AnnotationLiteral<Multiplexer> implements Multiplexer {

    /**
     * With no members, every instance compares equal, so sharing one changes nothing.
     */
    public static final Multiplexer_ArcAnnotationLiteral INSTANCE = new Multiplexer_ArcAnnotationLiteral();
}
