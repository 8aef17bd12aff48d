/*
 * Tests two Spring helpers. SpringExpressionParser evaluates template strings against named
 * variables, and SpringContextHolder looks up beans in the application context that is currently
 * running.
 */
package cn.dalretra.radish.common.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.expression.EvaluationContext;

class SpringTest {

    @Test
    void templatesEvaluateOnlyInsideMarkers() {
        // Names and values pair up by position, so "id" is bound to 7 and "name" to "tom". Arrays
        // of different lengths are rejected, as checked below.
        EvaluationContext context = SpringExpressionParser.buildContext(new String[]{"id", "name"},
                new Object[]{7, "tom"});
        assertEquals("user-7", SpringExpressionParser.parseExpression("user-#{#id}", context, String.class));
        // Each marker in a template is evaluated separately and joined with the literal text:
        // "tom" upper-cased and 7 plus 1 give "TOM:8".
        assertEquals("TOM:8", SpringExpressionParser.parseExpression("#{#name.toUpperCase()}:#{#id + 1}",
                context, String.class));
        // Text without any marker comes back unchanged.
        assertEquals("plain", SpringExpressionParser.parseExpression("plain", context, String.class));
        assertThrows(IllegalArgumentException.class,
                () -> SpringExpressionParser.buildContext(new String[]{"id"}, new Object[0]));
    }

    @Test
    void holderLooksUpBeansOfTheRunningContext() {
        try (AnnotationConfigApplicationContext context =
                     new AnnotationConfigApplicationContext(SpringContextHolder.class, StringBuilder.class)) {
            assertSame(context.getBean(StringBuilder.class), SpringContextHolder.getBean(StringBuilder.class));
            // Passing true makes a missing bean come back as null instead of throwing.
            assertNull(SpringContextHolder.getBean(Integer.class, true));
            assertThrows(NoSuchBeanDefinitionException.class, () -> SpringContextHolder.getBean(Integer.class));
        }
        // After the try block closes the context, the same lookup fails with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> SpringContextHolder.getBean(StringBuilder.class));
    }
}
