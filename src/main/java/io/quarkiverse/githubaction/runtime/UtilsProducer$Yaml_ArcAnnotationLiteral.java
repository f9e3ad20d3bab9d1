package io.quarkiverse.githubaction.runtime;

import javax.enterprise.util.AnnotationLiteral;

/**
 * Qualifier literal for UtilsProducer.Yaml. The annotation has no members, so one instance serves
 * all.
 */
public class UtilsProducer$Yaml_ArcAnnotationLiteral extends AnnotationLiteral<UtilsProducer.Yaml>
        implements UtilsProducer.Yaml {

    /**
     * With no members, every instance compares equal, so sharing this one instance changes
     * nothing.
     */
    public static final UtilsProducer$Yaml_ArcAnnotationLiteral INSTANCE = new UtilsProducer$Yaml_ArcAnnotationLiteral();
}
