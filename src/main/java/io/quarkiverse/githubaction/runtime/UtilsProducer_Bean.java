/*
 * Registers UtilsProducer with the ArC container as a singleton bean with no injected fields.
 * create calls the constructor, and get asks the active Singleton context for the stored instance,
 * which that context makes through create when it is absent. The yamlObjectMapper producer bean
 * calls its declaring provider and casts the result to UtilsProducer.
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

public class UtilsProducer_Bean implements InjectableBean, Supplier {
    /**
     * The set holds only Object and UtilsProducer, so this bean matches no interface-typed
     * injection point.
     */
    private final Set types;

    public UtilsProducer_Bean() {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            types = Sets.of(
                    Object.class,
                    Class.forName("io.quarkiverse.githubaction.runtime.UtilsProducer", false, cl));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getIdentifier() {
        return "56143651afe6c8d66718c4b9c835ceefacc3bc38";
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public UtilsProducer create(CreationalContext creationalContext) {
        // UtilsProducer is built with its no-argument constructor, and nothing is injected into it
        // afterwards.
        return new UtilsProducer();
    }

    @Override
    public UtilsProducer get(CreationalContext creationalContext) {
        // A new context for this bean goes to the Singleton context, which returns the one shared
        // UtilsProducer.
        return (UtilsProducer) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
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
        return UtilsProducer.class;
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
        return -315170398;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
