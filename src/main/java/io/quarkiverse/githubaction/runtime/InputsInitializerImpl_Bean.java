/*
 * Tells the ArC container how to build and look up the singleton InputsInitializerImpl. The
 * constructor keeps a supplier for the ObjectMapper's provider and loads the bean types. create
 * makes a new instance and fills its objectMapper field through that provider. get asks the active
 * Singleton context for the shared instance, and equality and hashing rest only on fixed values,
 * never on instance state.
 */
package io.quarkiverse.githubaction.runtime;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

public class InputsInitializerImpl_Bean implements InjectableBean, Supplier {
    /**
     * These are the types this bean can be injected as: the implementation, the InputsInitializer
     * interface and Object. forName with false loads each class without running its static
     * initializers.
     */
    private final Set types;

    /**
     * The supplier is not called until create, so building this object never touches the
     * ObjectMapper's provider.
     */
    private final Supplier objectMapperProviderSupplier;

    public InputsInitializerImpl_Bean(Supplier objectMapperProviderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.objectMapperProviderSupplier = objectMapperProviderSupplier;
            types = Sets.of(
                    Class.forName("io.quarkiverse.githubaction.runtime.InputsInitializerImpl", false, cl),
                    Object.class,
                    Class.forName("io.quarkiverse.githubaction.InputsInitializer", false, cl));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getIdentifier() {
        return "cba5c239d731675747570e855b7f8f2bf79db243";
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public InputsInitializerImpl create(CreationalContext creationalContext) {
        try {
            InputsInitializerImpl bean = new InputsInitializerImpl();
            try {
                InjectableReferenceProvider objectMapperProvider = (InjectableReferenceProvider) objectMapperProviderSupplier.get();
                // A child context ties any dependent objects made for the ObjectMapper to this
                // bean's creational context, so they are released together with it.
                CreationalContext objectMapperContext = CreationalContextImpl.child(objectMapperProvider, creationalContext);
                // The field is set only after the constructor has returned, so
                // InputsInitializerImpl cannot rely on objectMapper inside its own constructor.
                bean.objectMapper = (ObjectMapper) objectMapperProvider.get(objectMapperContext);
            } catch (RuntimeException e) {
                // Only RuntimeExceptions are wrapped, and the message names the failed field.
                // Errors pass through rethrow unchanged.
                throw new RuntimeException(
                        "Error injecting com.fasterxml.jackson.databind.ObjectMapper io.quarkiverse.githubaction.runtime.InputsInitializerImpl.objectMapper", e);
            }
            return bean;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public InputsInitializerImpl get(CreationalContext creationalContext) {
        // A fresh CreationalContextImpl for this bean goes to the Singleton context, which returns
        // the stored instance or calls create with that context when none exists yet.
        return (InputsInitializerImpl) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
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
        return InputsInitializerImpl.class;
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
        return -1301265096;
    }

    @Override
    public String toString() {
        return Beans.toString(this);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable, checked or not, propagates
        // unchanged. The RuntimeException return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
