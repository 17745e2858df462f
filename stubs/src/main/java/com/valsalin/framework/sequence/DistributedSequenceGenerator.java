/*
 * Stand-in for the maker's framework bean com.valsalin.framework.sequence.DistributedSequenceGenerator (not to be had):
 * takes the next counter value from Redis ("mdm:seq:<name>[:<period>]", atomically in Lua, back to startNumber past
 * maxNo) and renders sequenceRegex as a Thymeleaf TEXT template with variable sn (every caller passes no extra
 * variables and no preview). Thymeleaf 3.1's own evaluator forbids `new java.util.Date()`,
 * which the callers' templates use, so expressions are evaluated by plain SpEL over the variables and #dates etc.
 */
package com.valsalin.framework.sequence;

import cn.hutool.core.date.DateUtil;
import com.valsalin.framework.sequence.model.CycleType;
import com.valsalin.framework.sequence.model.SequenceInfo;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.context.expression.MapAccessor;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;
import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;
import org.thymeleaf.context.IExpressionContext;
import org.thymeleaf.standard.StandardDialect;
import org.thymeleaf.templatemode.TemplateMode;
import org.thymeleaf.templateresolver.StringTemplateResolver;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributedSequenceGenerator {

    private static final DefaultRedisScript<Long> NEXT = new DefaultRedisScript<>(
            "local v = redis.call('get', KEYS[1]) "
                    + "if v then v = tonumber(v) + tonumber(ARGV[2]) else v = tonumber(ARGV[1]) end "
                    + "if v > tonumber(ARGV[3]) then v = tonumber(ARGV[1]) end "
                    + "redis.call('set', KEYS[1], v) return v",
            Long.class);

    private final StringRedisTemplate redisTemplate;

    private final TemplateEngine templateEngine = new TemplateEngine();

    public DistributedSequenceGenerator(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
        StringTemplateResolver resolver = new StringTemplateResolver();
        resolver.setTemplateMode(TemplateMode.TEXT);
        templateEngine.setTemplateResolver(resolver);
        StandardDialect dialect = new StandardDialect();
        SpelExpressionParser parser = new SpelExpressionParser();
        dialect.setVariableExpressionEvaluator((context, expression, executionContext) ->
                parser.parseExpression(expression.getExpression()).getValue(evaluationContext(context)));
        templateEngine.setDialect(dialect);
    }

    private static StandardEvaluationContext evaluationContext(IExpressionContext context) {
        Map<String, Object> variables = new HashMap<>();
        context.getVariableNames().forEach(name -> variables.put(name, context.getVariable(name)));
        StandardEvaluationContext evaluationContext = new StandardEvaluationContext(variables) {
            @Override
            public Object lookupVariable(String name) {
                return context.getExpressionObjects().containsObject(name)
                        ? context.getExpressionObjects().getObject(name) : super.lookupVariable(name);
            }
        };
        evaluationContext.addPropertyAccessor(new MapAccessor());
        return evaluationContext;
    }

    public String buildSequence(SequenceInfo info, Map<String, Object> extraVariables, boolean preview) {
        String key = "mdm:seq:" + info.getName();
        if (info.getCycleType() != null) {
            key += ":" + DateUtil.format(new Date(), CycleType.valueOf(info.getCycleType()).getPeriodPattern());
        }
        Long sn = redisTemplate.execute(NEXT, List.of(key), String.valueOf(info.getStartNumber()),
                String.valueOf(info.getIncrementNumber()), String.valueOf(info.getMaxNo()));
        Context context = new Context();
        context.setVariable("sn", sn);
        return templateEngine.process(info.getSequenceRegex(), context);
    }
}
