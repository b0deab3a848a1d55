/*
 * Stands in for the ASE host's engine type, which can't be had here.
 */
package brilato.ase.engine;

import javax.script.ScriptException;

public interface IEngine {

	public String getName();

	public Object getEngine();

	public Object eval(String script) throws ScriptException;

	public void end();
}
