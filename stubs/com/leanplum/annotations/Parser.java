// Stand-in for Leanplum's variable parser: registers the static fields marked @Variable.
package com.leanplum.annotations;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class Parser
{
    /** Every field registered so far; Leanplum.reset() clears it. */
    public static final List<Field> variables = new ArrayList<>();

    public static void parseVariablesForClasses(Class<?>... classes)
    {
        for (Class<?> cls : classes)
        {
            for (Field field : cls.getDeclaredFields())
            {
                if (Modifier.isStatic(field.getModifiers()) && field.isAnnotationPresent(Variable.class))
                {
                    variables.add(field);
                }
            }
        }
    }
}
