/*
 * Evaluates SpEL template strings against a set of named variables. buildContext binds each name
 * to its value as a variable. parseExpression then evaluates only the parts inside #{ }, leaving
 * the text around them literal.
 */
package cn.dalretra.radish.common.spring;

import org.springframework.expression.EvaluationContext;
import org.springframework.expression.ExpressionParser;
import org.springframework.expression.common.TemplateParserContext;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

/**
 * <p>
 * <b>描述：</b>spring表达式解析器
 * </p>
 */
public class SpringExpressionParser {
    /**
     * 默认模板解析器上下文
     */
    private static final TemplateParserContext TEMPLATE_PARSER_CONTEXT = new TemplateParserContext("#{", "}");

    /**
     * 表达式解析器
     */
    private static final ExpressionParser EXPRESSION_PARSER = new SpelExpressionParser();

    /**
     * <pre>
     *
     * 构建上下文内容
     *
     * </pre>
     *
     * @param parameterNames   参数名列表
     * @param parameterValues  参数值列表
     */
    public static EvaluationContext buildContext(String[] parameterNames, Object[] parameterValues) {
        StandardEvaluationContext context = new StandardEvaluationContext();

        // Both arrays must be present and the same length. Names and values are paired by index.
        if (parameterNames == null || parameterValues == null) {
            throw new IllegalArgumentException("parameter required");
        }
        if (parameterNames.length != parameterValues.length) {
            throw new IllegalArgumentException("parameter length not match");
        }

        for (int i = 0; i < parameterNames.length; i++) {
            // Variables are referenced as #name inside an expression. If a name is repeated, the
            // later value overwrites the earlier one.
            context.setVariable(parameterNames[i], parameterValues[i]);
        }

        return context;
    }

    /**
     * <pre>
     *
     * 解析表达式
     *
     * </pre>
     *
     * @param expression  表达式
     * @param context     上下文
     * @param type        类型
     * @param <T>         模板类型
     */
    public static <T> T parseExpression(String expression, EvaluationContext context, Class<T> type) {
        // Example: names ["id"], values [42], expression "user:#{#id}" and type String give
        // "user:42". Text without any #{ } is returned as a literal. The expression is parsed
        // again on every call.
        return EXPRESSION_PARSER.parseExpression(expression, TEMPLATE_PARSER_CONTEXT).getValue(context, type);
    }
}
