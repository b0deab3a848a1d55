/*
 * Stands in for the ASE host program, which can't be had here: it starts this plug-in as the e4
 * workbench and ASE do, then evaluates each argument as a script through each engine it was given.
 */
package brilato.ase;

import brilato.ase.engine.IEngine;
import brilato.ase.engine.JRuby.addon.JRubyEngineAddon;
import brilato.ase.engine.JRuby.provider.IJRubyEngineProvider;
import brilato.ase.engine.JRuby.provider.internal.JRubyEngineProviderContextFunction;
import brilato.ase.service.IASEService;

import java.util.ArrayList;
import java.util.List;

import javax.script.ScriptException;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.MApplicationFactory;

public class ASEHost {

	/**
	 * Starts the plug-in and waits for its jobs.
	 * 
	 * @param engines
	 *            receives the engines given to the ASE service
	 * @return the application's context, a child of the service context
	 */
	public static IEclipseContext start(List<IEngine> engines) throws InterruptedException {
		IEclipseContext serviceContext = EclipseContextFactory.create();
		serviceContext.set(IJRubyEngineProvider.class.getName(), new JRubyEngineProviderContextFunction());
		IEclipseContext context = serviceContext.createChild();
		MApplication application = MApplicationFactory.INSTANCE.createApplication();
		application.setContext(context);
		context.set(MApplication.class, application);
		context.set(IASEService.class, engines::add);
		ContextInjectionFactory.make(JRubyEngineAddon.class, context);
		Job.getJobManager().join(null, null);
		return context;
	}

	public static void main(String[] args) throws InterruptedException {
		List<IEngine> engines = new ArrayList<>();
		IEclipseContext context = start(engines);
		for (String script : args) {
			for (IEngine engine : engines) {
				try {
					System.out.println(engine.getName() + ": " + engine.eval(script));
				} catch (ScriptException e) {
					System.out.println(engine.getName() + ": " + e.getMessage());
				}
			}
		}
		context.getParent().dispose();
	}
}
