/*
 * Describes to the ArC container the singleton PayloadTypeResolverImpl. The bean has no injected
 * fields, so create is a plain constructor call. get goes through the active Singleton context,
 * which keeps one instance and calls create only when none is stored yet. Two beans are equal when
 * their identifier strings match.
 */
package io.quarkiverse.githubaction.runtime;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class PayloadTypeResolverImpl_Bean implements InjectableBean, Supplier {
    /**
     * Lets an injection point of type PayloadTypeResolver, PayloadTypeResolverImpl or Object
     * resolve to this bean.
     */
    private final Set types;

    public PayloadTypeResolverImpl_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            types = Sets.of(
                    Class.forName("io.quarkiverse.githubaction.runtime.PayloadTypeResolver", false, cl),
                    Class.forName("io.quarkiverse.githubaction.runtime.PayloadTypeResolverImpl", false, cl),
                    Object.class);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getIdentifier() {
        return "ad361b365f8394ee0d97851da967c07fd8ffefce";
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public PayloadTypeResolverImpl create(CreationalContext creationalContext) {
        // There is nothing to inject, so the context is not needed here. The Singleton context
        // decides how often this runs.
        return new PayloadTypeResolverImpl();
    }

    @Override
    public PayloadTypeResolverImpl get(CreationalContext creationalContext) {
        // A new context for this bean is handed to the Singleton context. The cast holds because
        // create only ever returns a PayloadTypeResolverImpl.
        return (PayloadTypeResolverImpl) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
    }

    @Override
    public Set getTypes() {
        return types;
    }

    @Override
    public Class getScope() {
        return Singleton.class;
    }

    @Override
    public Class getBeanClass() {
        return PayloadTypeResolverImpl.class;
    }

    @Override
    public boolean isSuppressed() {
        return false;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (object instanceof InjectableBean) {
            return getIdentifier().equals(((InjectableBean) object).getIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 1691827759;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the throwable unchanged without a throws clause, for example a
        // ClassNotFoundException from the constructor.
        throw (T) thrown;
    }
}
