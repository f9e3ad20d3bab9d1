package io.quarkiverse.githubaction.runtime;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkiverse.githubaction.Action_ArcAnnotationLiteral;
import io.quarkiverse.githubaction.InputsInitializer;
import io.quarkus.arc.Arc;
import io.quarkus.arc.ArcContainer;

/**
 * Starts the container, joins ActionMain to the beans that serve it and runs the action. The event
 * goes to the observers of the action named by the "action" input.
 */
public class Main {

    public static void main(String[] args) throws Exception {
        ArcContainer container = Arc.initialize();
        ActionMain actionMain = new ActionMain();
        actionMain.contextInitializer = new ContextInitializerImpl();
        actionMain.commandsInitializer = new CommandsInitializerImpl();
        actionMain.inputsInitializer = container.instance(InputsInitializer.class).get();
        actionMain.payloadTypeResolver = container.instance(PayloadTypeResolver.class).get();
        actionMain.objectMapper = new ObjectMapper();
        // The event name becomes the qualifier. Only observers of that action run; a name with no
        // observer runs nothing.
        actionMain.gitHubEventHandler = event -> container.beanManager().getEvent()
                .select(new Action_ArcAnnotationLiteral(event.getName())).fire(event);
        int exitCode = actionMain.run(args);
        // Shut down before System.exit, because exit ends the JVM without stopping the container.
        Arc.shutdown();
        System.exit(exitCode);
    }
}
