-- Schema and seed rows of the stand-in server (stubs/server.py), loaded fresh at each start.
-- Dates are relative to the day the server starts, so new and overdue tasks stay so.

CREATE TABLE users (id INTEGER PRIMARY KEY, name TEXT, email TEXT UNIQUE, password TEXT,
    update_main TEXT, assign_main TEXT);
CREATE TABLE vendors (id INTEGER PRIMARY KEY, name TEXT, email TEXT);
CREATE TABLE properties (id INTEGER PRIMARY KEY, name TEXT, region TEXT, district TEXT, street TEXT,
    plot_number TEXT, category TEXT, status TEXT, created TEXT, photo TEXT);
CREATE TABLE partitions (id INTEGER PRIMARY KEY, property_id INTEGER REFERENCES properties, name TEXT,
    price REAL, space REAL, created TEXT, blueprint TEXT);
-- rate: the share of the purchase cost an asset of the class loses each year
CREATE TABLE depreciation_classes (id INTEGER PRIMARY KEY, name TEXT, rate REAL);
CREATE TABLE assets (id INTEGER PRIMARY KEY, tag TEXT UNIQUE, name TEXT, category TEXT,
    partition_id INTEGER REFERENCES partitions, department TEXT, manufacturer TEXT, cost REAL,
    depreciation_id INTEGER REFERENCES depreciation_classes, purchased TEXT, photo TEXT);
CREATE TABLE asset_transactions (id INTEGER PRIMARY KEY, asset_id INTEGER REFERENCES assets,
    from_place TEXT, to_place TEXT, action TEXT, assigned_by INTEGER REFERENCES users, date TEXT, return_date TEXT);
CREATE TABLE tenants (id INTEGER PRIMARY KEY, name TEXT UNIQUE, email TEXT, phone TEXT, postal TEXT,
    address TEXT, city TEXT, status TEXT);
-- space: the area of the partition the lease takes
CREATE TABLE leases (id INTEGER PRIMARY KEY, tenant_id INTEGER REFERENCES tenants,
    partition_id INTEGER REFERENCES partitions, space REAL, rent_price REAL, start_date TEXT, end_date TEXT, status TEXT);
CREATE TABLE payments (id INTEGER PRIMARY KEY, lease_id INTEGER REFERENCES leases, receipt_no TEXT,
    amount REAL, valid_until TEXT);
-- status: open until it is assigned
CREATE TABLE incidents (id INTEGER PRIMARY KEY, asset_id INTEGER REFERENCES assets, description TEXT,
    photo TEXT, reported_by INTEGER REFERENCES users, created_at TEXT, status TEXT);
-- a task: status new or complete; a complete one waits for approval (pending, approved, disapproved)
CREATE TABLE maintenance (id INTEGER PRIMARY KEY, incident_id INTEGER REFERENCES incidents,
    asset_id INTEGER REFERENCES assets, activity TEXT, type TEXT, officer_id INTEGER REFERENCES users,
    vendor_id INTEGER REFERENCES vendors, start_time TEXT, end_time TEXT, status TEXT, cost REAL,
    close_date TEXT, close_comment TEXT, approval TEXT, disapprove_comment TEXT);
CREATE TABLE audits (id INTEGER PRIMARY KEY, partition_id INTEGER REFERENCES partitions,
    user_id INTEGER REFERENCES users, started TEXT);
CREATE TABLE audit_scans (audit_id INTEGER REFERENCES audits, tag TEXT, PRIMARY KEY (audit_id, tag));

INSERT INTO users VALUES
    (1, 'Asha Mwinyi', 'asha@cres.example', 'asha123', 'Y', 'Y'),
    (2, 'Juma Kessy', 'juma@cres.example', 'juma123', 'N', 'N'),
    (3, 'Neema Laizer', 'neema@cres.example', 'neema123', 'N', 'N');

INSERT INTO vendors VALUES
    (1, 'Kilimanjaro Repairs Ltd', 'info@kili-repairs.example'),
    (2, 'Pwani Electrical Works', 'office@pwani-electric.example');

INSERT INTO properties VALUES
    (1, 'Mwalimu House', 'Dar es Salaam', 'Ilala', 'Samora Avenue', 'Plot 12', 'Office', 'Active', '2015-03-01', 'https://www.cres.example/img/property.png'),
    (2, 'Uhuru Plaza', 'Arusha', 'Arusha Urban', 'Sokoine Road', 'Plot 7', 'Commercial', 'Active', '2018-07-15', 'https://www.cres.example/img/property.png'),
    (3, 'Kibada Plot', 'Dar es Salaam', 'Kigamboni', 'Kibada Road', 'Plot 31', 'Land', 'Active', '2021-02-01', 'https://www.cres.example/img/property.png');

INSERT INTO partitions VALUES
    (1, 1, 'Ground Floor', 1500000, 400, '2015-03-01', 'https://www.cres.example/img/blueprint.png'),
    (2, 1, 'First Floor', 1200000, 300, '2015-03-01', 'https://www.cres.example/img/blueprint.png'),
    (3, 2, 'Shop Block A', 900000, 200, '2018-07-15', 'https://www.cres.example/img/blueprint.png');

INSERT INTO depreciation_classes VALUES
    (1, 'Computers (25%)', 0.25),
    (2, 'Furniture (10%)', 0.10);

INSERT INTO assets VALUES
    (1, 'TNS0001', 'Dell Latitude Laptop', 'ICT Equipment', 1, 'Finance', 'Dell', 2000000, 1, date('now', '-2 years'), 'https://www.cres.example/img/asset.png'),
    (2, 'TNS0002', 'Office Desk', 'Furniture', 1, 'Finance', 'Palray', 500000, 2, date('now', '-3 years'), 'https://www.cres.example/img/asset.png'),
    (3, 'TNS0003', 'HP LaserJet Printer', 'ICT Equipment', 1, 'Administration', 'HP', 800000, 1, date('now', '-1 years'), 'https://www.cres.example/img/asset.png'),
    (4, 'TNS0004', 'Conference Table', 'Furniture', 2, 'Administration', 'Palray', 1200000, 2, date('now', '-5 years'), 'https://www.cres.example/img/asset.png'),
    (5, 'TNS0005', 'Air Conditioner', 'Electrical', 3, 'Estates', 'LG', 1500000, 2, date('now', '-2 years'), 'https://www.cres.example/img/asset.png');

INSERT INTO asset_transactions VALUES
    (1, 1, 'Store', 'Mwalimu House, Ground Floor', 'Assigned', 1, date('now', '-2 years'), ''),
    (2, 1, 'Mwalimu House, Ground Floor', 'ICT Workshop', 'Repair', 1, date('now', '-6 months'), date('now', '-5 months'));

INSERT INTO tenants VALUES
    (1, 'Baraka Traders', 'baraka@traders.example', '+255 712 000 111', 'P.O. Box 100', 'Samora Avenue 12', 'Dar es Salaam', 'Active'),
    (2, 'Zawadi Pharmacy', 'zawadi@pharmacy.example', '+255 713 000 222', 'P.O. Box 200', 'Sokoine Road 7', 'Arusha', 'Active');

INSERT INTO leases VALUES
    (1, 1, 1, 150, 600000, date('now', '-1 years'), date('now', '+1 years'), 'Active'),
    (2, 2, 1, 100, 450000, date('now', '-6 months'), date('now', '+6 months'), 'Active'),
    (3, 2, 3, 80, 350000, date('now', '-3 months'), date('now', '+9 months'), 'Active');

INSERT INTO payments VALUES
    (1, 1, 'RCPT-1001', 1800000, date('now', '-9 months')),
    (2, 1, 'RCPT-1002', 1800000, date('now', '-6 months')),
    (3, 2, 'RCPT-2001', 1350000, date('now', '-3 months')),
    (4, 3, 'RCPT-3001', 1050000, date('now'));

INSERT INTO incidents VALUES
    (1, 3, 'Printer jams on every page', 'https://www.cres.example/img/incident.png', 2, datetime('now', '-2 days'), 'open'),
    (2, 5, 'Air conditioner leaks water', 'https://www.cres.example/img/incident.png', 1, datetime('now', '-1 days'), 'open'),
    (3, 1, 'Laptop screen flickers', 'https://www.cres.example/img/incident.png', 2, datetime('now', '-40 days'), 'assigned'),
    (4, 2, 'Desk drawer broken', 'https://www.cres.example/img/incident.png', 2, datetime('now', '-60 days'), 'assigned'),
    (5, 4, 'Table leg loose', 'https://www.cres.example/img/incident.png', 3, datetime('now', '-30 days'), 'assigned'),
    (6, 5, 'Air conditioner not cooling', 'https://www.cres.example/img/incident.png', 3, datetime('now', '-20 days'), 'assigned');

INSERT INTO maintenance VALUES
    (1, 3, 1, 'Replace laptop screen', 'Corrective', 2, 1, datetime('now', '-3 days'), datetime('now', '+7 days'), 'new', NULL, NULL, NULL, NULL, NULL),
    (2, 4, 2, 'Fix desk drawer', 'Corrective', 2, 1, datetime('now', '-20 days'), datetime('now', '-5 days'), 'new', NULL, NULL, NULL, NULL, NULL),
    (3, 5, 4, 'Tighten table legs', 'Corrective', 2, NULL, datetime('now', '-30 days'), datetime('now', '-25 days'), 'complete', 120000, date('now', '-26 days'), 'Legs tightened', 'pending', NULL),
    (4, 6, 5, 'Recharge air conditioner gas', 'Corrective', 2, 2, datetime('now', '-20 days'), datetime('now', '-15 days'), 'complete', 350000, date('now', '-16 days'), 'Gas recharged', 'pending', NULL),
    (5, NULL, 1, 'Replace laptop battery', 'Preventive', 3, 1, datetime('now', '-200 days'), datetime('now', '-190 days'), 'complete', 250000, date('now', '-191 days'), 'Battery replaced', 'approved', NULL),
    (6, NULL, 3, 'Service printer', 'Preventive', 3, NULL, datetime('now', '-10 days'), datetime('now', '+20 days'), 'new', NULL, NULL, NULL, NULL, NULL);
