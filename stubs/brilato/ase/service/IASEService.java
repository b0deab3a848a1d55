/*
 * Stands in for the ASE host's service type, which can't be had here.
 */
package brilato.ase.service;

import brilato.ase.engine.IEngine;

public interface IASEService {

	public void addEngine(IEngine engine);
}
