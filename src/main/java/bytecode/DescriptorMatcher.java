/*
 * Decides whether a method seen during a class scan matches the wanted methodName and parameter
 * classes, using its access flags, name and descriptor, and keeps the first match as a MethodArgs.
 * checkAnnotation separately sets annotated when it sees a descriptor equal to the one
 * ASMUtils.desc gives for TargetAnnotation, and once set it stays true. Callers feed methods to
 * matchMethod and then read getExceptions and isAnnotated.
 */
package bytecode;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.util.ASMUtils;

import annotation.TargetAnnotation;

public class DescriptorMatcher {
    private static String ANNOTATION_DESCRIPTOR = ASMUtils.desc(TargetAnnotation.class);
    private static final Map<String, String> PRIMITIVE_DESCRIPTORS = new HashMap<String, String>() {{
        put("int", "I");
        put("boolean", "Z");
        put("byte", "B");
        put("char", "C");
        put("short", "S");
        put("float", "F");
        put("long", "J");
        put("double", "D");
    }};
    private final String methodName;
    private final Class<?>[] parameterTypes;
    protected boolean annotated;
    protected MethodArgs matchedMethod;

    public DescriptorMatcher(String methodName, Class<?>[] parameterTypes) {
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
        this.matchedMethod = null;
    }

    /**
     * Converts the scanned type's class name into the Class.getName() form before comparing. Plain
     * names such as "int" or "java.lang.String" compare unchanged, while "int[][]" becomes "[[I"
     * and "java.lang.String[]" becomes "[Ljava.lang.String;".
     */
    private boolean matchesDescriptor(Type2 type, String otherDesc) {
        String desc = type.getClassName();
        String arrayDimension = "";
        while (desc.endsWith("[]")) {
            desc = desc.substring(0, desc.length() - 2);
            arrayDimension += "[";
        }
        if (!arrayDimension.equals("")) {
            if (PRIMITIVE_DESCRIPTORS.containsKey(desc)) {
                desc = arrayDimension + PRIMITIVE_DESCRIPTORS.get(desc);
            } else {
                desc = arrayDimension + "L" + desc + ";";
            }
        }
        return desc.equals(otherDesc);
    }

    public String[] getExceptions() {
        MethodArgs matched = this.matchedMethod;
        if (matched != null && matched.hasExceptions) {
            // The exception names come back as one comma-separated string, split here into an
            // array; with no match, or no exceptions, the array is empty.
            return matched.getExceptionsString().split(",");
        }
        return new String[0];
    }

    public boolean isAnnotated() {
        return annotated;
    }

    public void checkAnnotation(String desc) {
        if (ANNOTATION_DESCRIPTOR.equals(desc)) {
            annotated = true;
        }
    }

    protected MethodArgs matchMethod(int access, String label, String desc) {
        // Only the first matching method is kept; every later call returns null without checking
        // name or descriptor.
        if (matchedMethod != null) {
            return null;
        }

        if (!label.equals(methodName)) {
            return null;
        }
        Type2[] targetParamTypes = Type2.getArgumentTypes(desc);
        // Long and double parameters each take two local slots, so each adds one to the slot count
        // passed to MethodArgs.
        int numExtraStackRegisters = 0;
        for (Type2 type : targetParamTypes) {
            String className = type.getClassName();
            if (className.equals("long") || className.equals("double")) {
                numExtraStackRegisters++;
            }
        }
        if (targetParamTypes.length != parameterTypes.length) {
            return null;
        }
        for (int i = 0; i < targetParamTypes.length; ++i) {
            if (!matchesDescriptor(targetParamTypes[i], parameterTypes[i].getName())) {
                return null;
            }
        }
        //success
       return this.matchedMethod = new MethodArgs(Modifier.isStatic(access) ? 0 : 1, targetParamTypes.length + numExtraStackRegisters);
    }
}
