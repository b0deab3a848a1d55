/*
 * Computes the JRuby engine provider on demand by injecting a JRubyEngineDefaultProvider into the
 * requesting context, which starts engine creation. It also stores that instance in the
 * application context under IJRubyEngineProvider, so later lookups there reuse it.
 */
package brilato.ase.engine.JRuby.provider.internal;

import brilato.ase.engine.JRuby.provider.IJRubyEngineProvider;

import org.eclipse.e4.core.contexts.ContextFunction;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.MApplication;

public class JRubyEngineProviderContextFunction extends ContextFunction {

	@Override
	public Object compute(IEclipseContext context, String contextKey) {
		IJRubyEngineProvider jrubyEngineProvider = ContextInjectionFactory.make(JRubyEngineDefaultProvider.class,
				context);

		// Requires an MApplication in the context; without one, the next line throws
		// NullPointerException.
		MApplication application = context.get(MApplication.class);
		IEclipseContext applicationContext = application.getContext();
		applicationContext.set(IJRubyEngineProvider.class, jrubyEngineProvider);

		return jrubyEngineProvider;
	}
}
