/*
 * Tests how ExtensionLoader picks an @Extension bean for an @SPI interface, using a Spring context
 * built from the loader and chosen extension classes. The first test looks extensions up by a
 * scenario string or by a full BusinessScenario. It checks that Repeatable, which has two
 * extensions under "cos" (CosGreeter and FirstRepeatable), resolves to FirstRepeatable, and that a
 * miss gives null or IllegalArgumentException depending on the flag. The second test checks that
 * two extensions of a non-repeatable SPI under one scenario make context startup fail with
 * IllegalStateException.
 */
package cn.dalretra.radish.extension;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.dalretra.radish.extension.annotation.Extension;
import cn.dalretra.radish.extension.annotation.SPI;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ExtensionLoaderTest {

    @SPI
    interface Greeter {
    }

    @SPI(scenarioRepeatable = true)
    interface Repeatable {
    }

    @Extension(scenario = "cos")
    static class CosGreeter implements Greeter, Repeatable {
    }

    @Extension(business = "event", useCase = "subscribe", scenario = "app1")
    static class EventGreeter implements Greeter {
    }

    @Extension(scenario = "cos", order = 1)
    static class FirstRepeatable implements Repeatable {
    }

    @Extension(scenario = "cos")
    static class SecondCosGreeter implements Greeter {
    }

    @Test
    void findsByScenarioOrBusinessScenario() {
        // ExtensionLoader is registered as a bean next to the extensions because the static
        // getExtension calls below depend on it living in a started context; try-with-resources
        // closes the context after the checks.
        try (AnnotationConfigApplicationContext ignored = new AnnotationConfigApplicationContext(
                ExtensionLoader.class, CosGreeter.class, EventGreeter.class, FirstRepeatable.class)) {
            assertInstanceOf(CosGreeter.class, ExtensionLoader.getExtension(Greeter.class, "cos"));
            assertInstanceOf(EventGreeter.class, ExtensionLoader.getExtension(Greeter.class,
                    BusinessScenario.of("event", "subscribe", "app1"), false));
            // a repeatable SPI keeps the lowest order
            assertInstanceOf(FirstRepeatable.class, ExtensionLoader.getExtension(Repeatable.class, "cos"));

            // With true a missing extension yields null, while the same lookup with false throws
            // IllegalArgumentException, as does the string overload for an unknown scenario such
            // as "oss".
            assertNull(ExtensionLoader.getExtension(Greeter.class, BusinessScenario.of("radish"), true));
            assertThrows(IllegalArgumentException.class,
                    () -> ExtensionLoader.getExtension(Greeter.class, BusinessScenario.of("radish"), false));
            assertThrows(IllegalArgumentException.class, () -> ExtensionLoader.getExtension(Greeter.class, "oss"));
        }
    }

    @Test
    void twoExtensionsOfOneScenarioAreRefused() {
        // CosGreeter and SecondCosGreeter both implement the non-repeatable Greeter under scenario
        // "cos", so the constructor must throw; close() is reached only if construction wrongly
        // succeeds.
        assertThrows(IllegalStateException.class, () -> new AnnotationConfigApplicationContext(
                ExtensionLoader.class, CosGreeter.class, SecondCosGreeter.class).close());
    }
}
