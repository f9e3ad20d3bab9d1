/*
 * Describes the GithubAction_Multiplexer singleton to the ArC container by reporting its types,
 * qualifiers, scope and identifier, and creates or looks up its one instance. The observer classes
 * receive this object through its Supplier view and use it as the key into the Singleton context,
 * so every observer reaches the same instance.
 */
package io.github.cyraria.maven_lockfile;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.Contextual;
import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.inject.Singleton;

public class GithubAction_Multiplexer_Bean implements InjectableBean<GithubAction_Multiplexer>, Supplier<Contextual<GithubAction_Multiplexer>> {

    private final Set<Type> types;

    private final Set<Annotation> qualifiers;

    public GithubAction_Multiplexer_Bean() {
        try {
            ClassLoader tccl = Thread.currentThread().getContextClassLoader();
            // Classes are loaded by name through the context class loader without initialising
            // them, and any lookup failure leaves the constructor as the original exception
            // through rethrow.
            this.types = Sets.of(Class.forName("io.github.cyraria.maven_lockfile.GithubAction", false, tccl),
                    Class.forName("io.github.cyraria.maven_lockfile.GithubAction_Multiplexer", false, tccl),
                    Object.class);
            this.qualifiers = Sets.of(
                    io.quarkiverse.githubaction.runtime.Multiplexer_ArcAnnotationLiteral.INSTANCE,
                    Any.Literal.INSTANCE);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getIdentifier() {
        // Both observers return this same string from getDeclaringBeanIdentifier, which ties them
        // to this bean, and equals compares beans by it.
        return "7c4e9e499fcdbbfc394a8912906325650b1ce81c";
    }

    @Override
    public Contextual<GithubAction_Multiplexer> get() {
        return this;
    }

    @Override
    public GithubAction_Multiplexer create(CreationalContext<GithubAction_Multiplexer> creationalContext) {
        // Builds a new instance with the no-argument constructor; callers that need the shared
        // instance use get instead.
        return new GithubAction_Multiplexer();
    }

    @Override
    public GithubAction_Multiplexer get(CreationalContext<GithubAction_Multiplexer> creationalContext) {
        // The active Singleton context returns its stored instance or, when it has none, builds
        // one through create; a fresh CreationalContextImpl is passed on each call.
        return Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    @Override
    public Set<Type> getTypes() {
        return this.types;
    }

    @Override
    public Class<GithubAction_Multiplexer> getBeanClass() {
        return GithubAction_Multiplexer.class;
    }

    @Override
    public java.lang.Class<? extends Annotation> getScope() {
        return Singleton.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    @Override
    public Set<Annotation> getQualifiers() {
        return this.qualifiers;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof InjectableBean)) {
            return false;
        }
        // Any InjectableBean with the same identifier counts as equal, whatever its class.
        return getIdentifier().equals(((InjectableBean<?>)obj).getIdentifier());
    }

    @Override
    public int hashCode() {
        // A constant hash stays consistent with equals, because equal beans share one identifier.
        return 1852166605;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
