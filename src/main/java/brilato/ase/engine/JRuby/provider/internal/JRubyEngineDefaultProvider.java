/*
 * Creates a JRuby engine in a background job and publishes it in the root of the Eclipse context
 * tree under the key "JRuby", so any context below it can read it. initialize must run first: it
 * finds the root and starts the job. getEngine then waits for that job and reads the root,
 * returning null if no engine was made. end closes the engine when the provider is disposed.
 */
package brilato.ase.engine.JRuby.provider.internal;

import brilato.ase.engine.IEngine;
import brilato.ase.engine.JRuby.JRuby;
import brilato.ase.engine.JRuby.provider.IJRubyEngineProvider;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.script.ScriptEngine;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.jruby.embed.jsr223.JRubyEngineFactory;

public class JRubyEngineDefaultProvider implements IJRubyEngineProvider {

	@Inject
	private IEclipseContext context;
	private IEclipseContext topContext;
	private JRuby engine;
	private Job job;

	@PostConstruct
	private void initialize() {
		getTopContext();
		createEngineJob(IJRubyEngineProvider.JRUBY);
	}

	/**
	 * Follows getParent links until null, so topContext ends at the root, or at context itself
	 * when it has no parent.
	 */
	private void getTopContext() {
		IEclipseContext parent = context;
		do {
			topContext = parent;
			parent = topContext.getParent();
		} while (parent != null);
	}

	@Override
	public IEngine getEngine() {
		try {
			// On interrupt, the wait stops and the root context is read as it is then, possibly
			// before the engine is set.
			job.join();
		} catch (InterruptedException e) {
			// Ignore
		}
		return (IEngine) topContext.get(IJRubyEngineProvider.JRUBY);
	}

	private void createEngineJob(final String scriptName) {
		job = new Job(scriptName) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				createEngine();
				// The job reports OK only when the key now maps to a non-null engine.
				return topContext.get(scriptName) != null ? Status.OK_STATUS : Status.CANCEL_STATUS;
			}
		};
		job.schedule();
	}

	private void createEngine() {
		JRubyEngineFactory factory = new JRubyEngineFactory();
		ScriptEngine scriptEngine = factory.getScriptEngine();
		// A null factory result stores null under the key, which getEngine then returns.
		engine = scriptEngine != null ? new JRuby(scriptEngine) : null;
		topContext.set(IJRubyEngineProvider.JRUBY, engine);
	}

	@PreDestroy
	public void end() {
		if (engine != null) {
			engine.end();
		}
	}
}
