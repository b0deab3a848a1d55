package brilato.ase.engine.JRuby.provider;

import brilato.ase.engine.IEngine;

public interface IJRubyEngineProvider {

	/**
	 * Used both as the job name and as the context key under which the engine instance is stored.
	 */
	public static final String JRUBY = "JRuby";

	/**
	 * @return the {@link IEngine} for the JRuby script engine.
	 */
	public IEngine getEngine();
}
