/*
 * Exposes the ObjectMapper returned by UtilsProducer.yamlObjectMapper() to the ArC container as a
 * singleton producer-method bean with the Yaml qualifier. create fetches the UtilsProducer
 * instance through the declaring provider supplier and calls that method. get goes through the
 * Singleton context, so the method runs only when no mapper is stored yet. The same supplier also
 * backs getDeclaringBean, so it must return an object that is both a reference provider and an
 * InjectableBean.
 */
package io.quarkiverse.githubaction.runtime;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableReferenceProvider;
import io.quarkus.arc.impl.Beans;
import io.quarkus.arc.impl.CreationalContextImpl;
import io.quarkus.arc.impl.Sets;

import java.io.Serializable;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.enterprise.inject.Any;
import javax.inject.Singleton;

public class UtilsProducer_ProducerMethod_yamlObjectMapper_Bean
        implements InjectableBean, Supplier {
    private final Set types;
    private final Set qualifiers;
    private final Supplier declaringProviderSupplier;

    public UtilsProducer_ProducerMethod_yamlObjectMapper_Bean(
            Supplier declaringProviderSupplier) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            this.declaringProviderSupplier = declaringProviderSupplier;
            // The set lists ObjectMapper together with its Jackson supertypes and interfaces. An
            // injection point typed ObjectCodec, TreeCodec, Versioned or Serializable can
            // therefore also match, given the Yaml qualifier.
            types = Sets.of(
                    Serializable.class,
                    Class.forName("com.fasterxml.jackson.core.ObjectCodec", false, cl),
                    Object.class,
                    Class.forName("com.fasterxml.jackson.databind.ObjectMapper", false, cl),
                    Class.forName("com.fasterxml.jackson.core.Versioned", false, cl),
                    Class.forName("com.fasterxml.jackson.core.TreeCodec", false, cl));
            // The Default qualifier is not in this set, so an unqualified ObjectMapper injection
            // point does not pick this bean. The point must carry the Yaml qualifier.
            qualifiers = Sets.of(
                    UtilsProducer$Yaml_ArcAnnotationLiteral.INSTANCE,
                    Any.Literal.INSTANCE);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public String getIdentifier() {
        return "c20c6f1b3c61a1838447d819daec6356211aad04";
    }

    @Override
    public Object get() {
        return this;
    }

    @Override
    public ObjectMapper create(CreationalContext creationalContext) {
        // The declaring UtilsProducer is looked up with a new context for this bean. The returned
        // mapper is not stored here, because get and the Singleton context keep the instance.
        return ((UtilsProducer) ((InjectableReferenceProvider) declaringProviderSupplier.get()).get(
                new CreationalContextImpl(this))).yamlObjectMapper();
    }

    @Override
    public ObjectMapper get(CreationalContext creationalContext) {
        return (ObjectMapper) Arc.container().getActiveContext(Singleton.class).get(this, new CreationalContextImpl<>(this));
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
    public Set getQualifiers() {
        return qualifiers;
    }

    @Override
    public InjectableBean getDeclaringBean() {
        // This is a cast, not a check, so a supplier whose result is not an InjectableBean throws
        // ClassCastException here.
        return (InjectableBean) declaringProviderSupplier.get();
    }

    @Override
    public Class getBeanClass() {
        return UtilsProducer.class;
    }

    @Override
    public InjectableBean.Kind getKind() {
        return InjectableBean.Kind.PRODUCER_METHOD;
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
        return 361842243;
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
