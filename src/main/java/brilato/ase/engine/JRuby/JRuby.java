/*
 * Wraps a JSR-223 script engine as an IEngine under the fixed name "JRuby". Script text passes
 * straight to the wrapped engine, and end closes it.
 */
package brilato.ase.engine.JRuby;

import brilato.ase.engine.IEngine;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.jruby.embed.jsr223.JRubyEngine;

public class JRuby implements IEngine {

	/**
	 * The id of this engine.
	 */
	public static final String ID = "JRuby";

	private ScriptEngine engine;
	private String name = JRuby.ID;

	/**
	 * Reached only through this() in the public constructor, which then replaces the null engine.
	 */
	@SuppressWarnings("unused")
	private JRuby() {
		this.engine = null;
	}

	public JRuby(ScriptEngine engine) {
		this();
		// Checked only when assertions are enabled; otherwise a null engine first fails inside
		// eval or end.
		assert engine != null;
		this.engine = engine;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see brilato.ase.engine.IEngine#getName()
	 */
	@Override
	public String getName() {
		return this.name;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see brilato.ase.engine.IEngine#getEngine()
	 */
	@Override
	public Object getEngine() {
		return this.engine;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see brilato.ase.engine.IEngine#eval(java.lang.String)
	 */
	@Override
	public Object eval(String script) throws ScriptException {
		return this.engine.eval(script);
	}

	/**
	 * The cast requires the wrapped engine to be a JRubyEngine; any other ScriptEngine throws
	 * ClassCastException here.
	 */
	@Override
	public void end() {
		((JRubyEngine) this.engine).close();
	}

}
