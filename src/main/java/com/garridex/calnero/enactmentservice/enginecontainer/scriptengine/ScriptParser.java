package com.garridex.calnero.enactmentservice.enginecontainer.scriptengine;

import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.exception.ScriptException;

import java.util.Date;
import java.util.HashMap;

import org.mozilla.javascript.ClassShutter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 *
 * This is the mechanism of dynamic handle javascript.
 *
 */
public class ScriptParser {

    /**
     * handle javascript dynamically.
     *
     * @param script the script source to evaluate
     * @return the result of the evaluation
     * @throws com.garridex.calnero.enactmentservice.exception.ScriptException
     */
    public Object handleScript(String script) throws ScriptException {

        // enter a context
        Context cx = Context.enter();
        // Stays null if the script produces no value; it is only read after a successful
        // evaluation.
        Object result = null;
        try {

            // scripts only see the engine's own Java classes
            // Installed only when the context has no shutter yet. A Rhino context accepts a
            // class shutter only once (its setter is handed out once), so a shutter already
            // present is left in place.
            Context.ClassShutterSetter shutterSetter = cx.getClassShutterSetter();
            if (shutterSetter != null) {
                shutterSetter.setClassShutter(new ClassShutter() {
                    public boolean visibleToScripts(String fullClassName) {
                        // Scripts can reach a Java class only if its fully qualified name starts
                        // with this package prefix. Anything else, including java.*, stays hidden
                        // from script code.
                        return fullClassName.startsWith("com.garridex.calnero.");
                    }
                });
            }

            // Passing true seals the standard objects, so scripts cannot redefine built-ins such
            // as Object or Array in this scope.
            Scriptable scope = cx.initStandardObjects(null, true);


            // The host class must be defined in the scope before newObject can build an instance
            // by its JavaScript class name.
            ScriptableObject.defineClass(scope, JSEmbeddedObj.class);
            Scriptable embededObj_No1 = cx.newObject(scope, "JSEmbeddedObj");
            // Stores a property on the new object that refers back to that same object.
            embededObj_No1.put("globalObj", scope, embededObj_No1);

            ScriptableObject.defineClass(scope, JSEmbeddedParticipant.class);
            Scriptable embededObj_No2 = cx.newObject(scope, "JSEmbeddedParticipant");
            embededObj_No2.put("participant", scope, embededObj_No2);

            ScriptableObject.defineClass(scope, JSEmbeddedForm.class);
            Scriptable embededObj_No3 = cx.newObject(scope, "JSEmbeddedForm");
            embededObj_No3.put("form", scope, embededObj_No3);

            ScriptableObject.defineClass(scope, JSEmbeddedWorkitem.class);
            Scriptable embededObj_No4 = cx.newObject(scope, "JSEmbeddedWorkitem");
            embededObj_No4.put("workitem", scope, embededObj_No4);

            // The source name and starting line 1 show up in Rhino error messages and stack
            // traces.
            result = cx.evaluateString(scope, script, "mysource", 1, null);

        } catch (Exception e) {
            // Any failure in setup or evaluation is wrapped, recorded, and rethrown. The script
            // text goes under parameter key "1".
            ScriptException sie = new ScriptException();
            sie.setExceptionID("ScriptException_0001");
            sie.setCauseDate(new Date());
            sie.setRootCause(e);
            HashMap hm = new HashMap();
            hm.put("1", script);
            sie.setHsExceptionParam(hm);
            ExceptionManagement.getInstance().saveToExpXML(sie);
            throw sie;

        } finally {
            // Every Context.enter needs a matching exit on the same thread, even when evaluation
            // throws, or the thread keeps its context.
            Context.exit();
        }

        return result;

    }
}
