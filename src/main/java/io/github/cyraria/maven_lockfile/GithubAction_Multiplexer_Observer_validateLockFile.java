/*
 * Delivers GitHubEvent events qualified with Action "validate" to validateLockFile on the shared
 * GithubAction_Multiplexer. Its constructor fixes the observed type and qualifier the container
 * matches on. On each event, notify resolves the bean from the active Singleton context, creating
 * it if absent, then casts the payload and calls the method.
 */
package io.github.cyraria.maven_lockfile;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.InjectableObserverMethod;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.ContextNotActiveException;
import javax.enterprise.context.spi.Contextual;
import javax.enterprise.inject.spi.EventContext;
import javax.inject.Singleton;

public class GithubAction_Multiplexer_Observer_validateLockFile
        implements InjectableObserverMethod<Object> {

    private final Type observedType;

    private final Set<Annotation> qualifiers;

    /**
     * Kept as a supplier and called in notify on each event.
     */
    private final Supplier<Contextual<GithubAction_Multiplexer>> declaringProviderSupplier;

    public GithubAction_Multiplexer_Observer_validateLockFile(
            Supplier<Contextual<GithubAction_Multiplexer>> declaringProviderSupplier) {
        try {
            this.declaringProviderSupplier = declaringProviderSupplier;
            // The type is loaded by name without initialisation, and a missing class escapes as
            // the original exception.
            this.observedType = Class.forName("io.quarkiverse.githubaction.runtime.GitHubEvent", false,
                    Thread.currentThread().getContextClassLoader());
            // The "validate" value keeps "generate" events away from this observer; those are
            // handled by the runLockFile observer.
            this.qualifiers = Sets.of(
                    new io.quarkiverse.githubaction.Action_ArcAnnotationLiteral("validate"));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Type getObservedType() {
        return this.observedType;
    }

    @Override
    public Set<Annotation> getObservedQualifiers() {
        return this.qualifiers;
    }

    @Override
    public Class<?> getBeanClass() {
        return GithubAction_Multiplexer.class;
    }

    @Override
    public void notify(EventContext<Object> eventContext) {
        GithubAction_Multiplexer bean = null;
        Contextual<GithubAction_Multiplexer> declaringProvider = declaringProviderSupplier.get();
        InjectableContext injectableContext = Arc.container().getActiveContext(Singleton.class);
        if (injectableContext != null) {
            // Try the stored instance first; no creational context is needed when the singleton
            // already exists.
            bean = injectableContext.get(declaringProvider);
            if (bean == null) {
                // Nothing stored yet: the context creates the instance through the bean's create
                // and keeps it for later events.
                bean = injectableContext.get(declaringProvider,
                        new CreationalContextImpl<GithubAction_Multiplexer>(declaringProvider));
            }
        }
        // Without an active Singleton context the bean is still null, so this exception is thrown
        // before any method call.
        if (injectableContext == null) {
            throw new ContextNotActiveException("Context not active: javax.inject.Singleton");
        }
        // The cast holds because only events of the observed GitHubEvent type are delivered here.
        bean.validateLockFile((io.quarkiverse.githubaction.runtime.GitHubEvent) eventContext.getEvent());
    }

    @Override
    public String getDeclaringBeanIdentifier() {
        // Same identifier as the bean class returns, linking this observer to it.
        return "7c4e9e499fcdbbfc394a8912906325650b1ce81c";
    }

    @Override
    public String toString() {
        return "Observer [method=io.github.cyraria.maven_lockfile.GithubAction_Multiplexer#validateLockFile(io.quarkiverse.githubaction.runtime.GitHubEvent)]";
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
