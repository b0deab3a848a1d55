/*
 * After injection, schedules a background job that asks the injected JRuby engine provider for its
 * engine and registers it with the injected ASE service. The job ends with CANCEL_STATUS instead
 * of OK_STATUS when the provider yields no engine, and then nothing is registered.
 */
package brilato.ase.engine.JRuby.addon;

import brilato.ase.engine.IEngine;
import brilato.ase.engine.JRuby.provider.IJRubyEngineProvider;
import brilato.ase.service.IASEService;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

public class JRubyEngineAddon {

	@Inject
	private IASEService aseService;

	@Inject
	private IJRubyEngineProvider jrubyEngineProvider;

	@PostConstruct
	private void addEngine() {
		addEngineJob(IJRubyEngineProvider.JRUBY);
	}

	private void addEngineJob(final String scriptName) {
		// Runs off the injecting thread because the provider's getEngine blocks until its own
		// engine-creation job finishes.
		Job job = new Job(scriptName) {
			@Override
			protected IStatus run(IProgressMonitor monitor) {
				IEngine engine = getEngine();
				if (engine != null) {
					aseService.addEngine(engine);
					return Status.OK_STATUS;
				}
				return Status.CANCEL_STATUS;
			}
		};
		job.schedule();
	}

	private IEngine getEngine() {
		return jrubyEngineProvider.getEngine();
	}

}
