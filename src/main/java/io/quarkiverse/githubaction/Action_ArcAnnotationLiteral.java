package io.quarkiverse.githubaction;

import javax.enterprise.util.AnnotationLiteral;

/**
 * Qualifier literal for Action, as the container writes it. It equals Action.ActionLiteral of the
 * same value, so an event fired with either reaches the observers of that action.
 */
public class Action_ArcAnnotationLiteral extends AnnotationLiteral<Action> implements Action {

    private final String value;

    public Action_ArcAnnotationLiteral(String value) {
        // AnnotationLiteral equality compares value(), so two literals match exactly when the
        // strings are equal.
        this.value = value;
    }

    @Override
    public String value() {
        return value;
    }
}
