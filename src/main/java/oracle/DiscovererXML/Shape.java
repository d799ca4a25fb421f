/*
 * Collects measures and their dimensions in two separate growable lists, handing callers the live
 * lists so additions made through either side are shared.
 */
package oracle.DiscovererXML;

import java.util.Vector;

public class Shape
{
	private Vector m_measures =  		new Vector(0);
	private Vector m_measureDims = 		new Vector(0);

	public void addMeasure( Measure m )
	{
		m_measures.add( m);
	}

	public void addMeasureDims( Dimension d )
	{
		m_measureDims.add( d );
	}

	public Vector getMeasureDims()
	{
		return m_measureDims;
	}

	public Vector getMeasures()
	{
		return m_measures;
	}
}
