/*
 * Tests the JRuby add-on by starting it through ASEHost before each test. Start fills the shared
 * engine list and returns the application context, a child of the service context. Each test then
 * uses the first engine.
 */
package brilato.ase.engine.JRuby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import brilato.ase.ASEHost;
import brilato.ase.engine.IEngine;
import brilato.ase.engine.JRuby.provider.IJRubyEngineProvider;

import java.util.ArrayList;
import java.util.List;

import javax.script.ScriptException;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.junit.Before;
import org.junit.Test;

public class JRubyTest {

	private final List<IEngine> engines = new ArrayList<>();
	private IEclipseContext context;

	@Before
	public void start() throws InterruptedException {
		context = ASEHost.start(engines);
	}

	@Test
	public void addonGivesTheServiceTheJRubyEngine() throws ScriptException {
		assertEquals(1, engines.size());
		assertEquals(JRuby.ID, engines.get(0).getName());
		// Ruby integers arrive as Java Long, so 1 + 2 + 3 must be compared as 6L.
		assertEquals(6L, engines.get(0).eval("[1, 2, 3].sum"));
		assertSame(context.getLocal(IJRubyEngineProvider.class), context.createChild().get(IJRubyEngineProvider.class));
	}

	@Test(expected = ScriptException.class)
	public void evalOfBadRubyThrows() throws ScriptException {
		engines.get(0).eval("def f(");
	}

	@Test
	public void disposingTheContextEndsTheEngine() throws ScriptException {
		engines.get(0).eval("at_exit { java.lang.System.set_property('ase.ended', 'yes') }");
		// Disposing the service context ends the engine, which runs the at_exit block and sets the
		// property.
		context.getParent().dispose();
		assertEquals("yes", System.getProperty("ase.ended"));
	}
}
