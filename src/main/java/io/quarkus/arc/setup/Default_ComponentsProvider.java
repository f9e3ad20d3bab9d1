/*
 * Supplies the container with its bean, observer and qualifier lists when it asks for components.
 * Each bean is built before the beans that take it: UtilsProducer's bean feeds the YAML
 * ObjectMapper producer bean, which in turn feeds the InputsInitializerImpl bean. The one
 * GithubAction multiplexer bean is shared by both observers, one for each action method. The
 * qualifier set lists by name every qualifier that the beans and observers use.
 */
package io.quarkus.arc.setup;

import io.github.cyraria.maven_lockfile.GithubAction_Multiplexer_Bean;
import io.github.cyraria.maven_lockfile.GithubAction_Multiplexer_Observer_runLockFile;
import io.github.cyraria.maven_lockfile.GithubAction_Multiplexer_Observer_validateLockFile;
import io.quarkiverse.githubaction.runtime.InputsInitializerImpl_Bean;
import io.quarkiverse.githubaction.runtime.PayloadTypeResolverImpl_Bean;
import io.quarkiverse.githubaction.runtime.UtilsProducer_Bean;
import io.quarkiverse.githubaction.runtime.UtilsProducer_ProducerMethod_yamlObjectMapper_Bean;
import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.InjectableBean;
import io.quarkus.arc.InjectableObserverMethod;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers the application's beans, observers and qualifiers with the container. It is named in
 * META-INF/services/io.quarkus.arc.ComponentsProvider, where the container looks for it at start.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    @Override
    public Components getComponents() {
        // Must exist before the producer-method bean, which takes it as its declaring bean.
        UtilsProducer_Bean utilsProducer = new UtilsProducer_Bean();
        UtilsProducer_ProducerMethod_yamlObjectMapper_Bean yamlObjectMapper =
                new UtilsProducer_ProducerMethod_yamlObjectMapper_Bean(utilsProducer);
        // A single instance, so both observers resolve to the same GithubAction bean.
        GithubAction_Multiplexer_Bean multiplexer = new GithubAction_Multiplexer_Bean();
        List<InjectableBean<?>> beans = List.of(utilsProducer, yamlObjectMapper,
                new InputsInitializerImpl_Bean(yamlObjectMapper), new PayloadTypeResolverImpl_Bean(), multiplexer);
        // One observer per action method; the action name fired by Main selects runLockFile or
        // validateLockFile.
        List<InjectableObserverMethod<?>> observers = List.of(
                new GithubAction_Multiplexer_Observer_runLockFile(multiplexer),
                new GithubAction_Multiplexer_Observer_validateLockFile(multiplexer));
        // Qualifier names must match the annotations' binary names, including the $ of the nested
        // Yaml annotation.
        Set<String> qualifiers = Set.of("javax.enterprise.inject.Any", "javax.enterprise.inject.Default",
                "javax.enterprise.context.Initialized", "javax.enterprise.context.BeforeDestroyed",
                "javax.enterprise.context.Destroyed", "io.quarkiverse.githubaction.Action",
                "io.quarkiverse.githubaction.runtime.Multiplexer", "io.quarkiverse.githubaction.runtime.UtilsProducer$Yaml");
        return new Components(beans, observers, List.of(), Map.of(), List::of, Map.of(), qualifiers);
    }
}
