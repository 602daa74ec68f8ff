-- Stand-in for the host's repository database: the Control-M tables and the two stored procedures, in HSQLDB.
CREATE TABLE ControlmJobs (
  JobGeneralId INT PRIMARY KEY, JobName VARCHAR(256), Application VARCHAR(256), SubApplication VARCHAR(256),
  FolderName VARCHAR(256), MemberName VARCHAR(256), Description VARCHAR(1024), DataSourceName VARCHAR(256),
  DataSourceType VARCHAR(256), JclJobId INT, JclJobName VARCHAR(256), JclStartRow INT, JclStartCol INT,
  JclEndRow INT, JclEndCol INT, JclFilePath VARCHAR(1024))
/
CREATE TABLE ControlmConditions (
  ConditionGeneralId INT, ConditionName VARCHAR(256), JobGeneralId INT, InOut VARCHAR(3), AndOr VARCHAR(3), ODate VARCHAR(8))
/
-- Relation rows: OUT-IN links, orphan OUT, orphan IN, and jobs without any condition.
CREATE VIEW ControlmRelations (FromJobId, ToJobId, ConditionGeneralId, ConditionName, AndOr, ODate) AS
SELECT o.JobGeneralId, i.JobGeneralId, COALESCE(i.ConditionGeneralId, o.ConditionGeneralId),
  COALESCE(i.ConditionName, o.ConditionName),
  CASE WHEN i.InOut IS NULL THEN o.AndOr ELSE i.AndOr END, CASE WHEN i.InOut IS NULL THEN o.ODate ELSE i.ODate END
FROM (SELECT * FROM ControlmConditions WHERE InOut = 'OUT') o
FULL JOIN (SELECT * FROM ControlmConditions WHERE InOut = 'IN') i ON o.ConditionGeneralId = i.ConditionGeneralId
UNION ALL
SELECT JobGeneralId, NULL, NULL, NULL, NULL, NULL FROM ControlmJobs j
WHERE NOT EXISTS (SELECT 1 FROM ControlmConditions c WHERE c.JobGeneralId = j.JobGeneralId)
/
CREATE PROCEDURE EZViewer_ControlM_JobDetails(IN jobFilter VARCHAR(256))
READS SQL DATA DYNAMIC RESULT SETS 1
BEGIN ATOMIC
  DECLARE r CURSOR WITH RETURN FOR
    SELECT * FROM ControlmJobs WHERE jobFilter = '' OR JobName = jobFilter ORDER BY JobGeneralId;
  OPEN r;
END
/
-- Whole project; the direction is not used by this form.
CREATE PROCEDURE EZViewer_ControlM_JobRelationDetails(IN direction INT)
READS SQL DATA DYNAMIC RESULT SETS 1
BEGIN ATOMIC
  DECLARE r CURSOR WITH RETURN FOR
    SELECT * FROM ControlmRelations ORDER BY FromJobId, ToJobId, ConditionGeneralId;
  OPEN r;
END
/
-- 1 = downstream of jobIds, 2 = upstream of jobIds, at any depth.
CREATE PROCEDURE EZViewer_ControlM_JobRelationDetails(IN direction INT, IN jobIds INT ARRAY)
READS SQL DATA DYNAMIC RESULT SETS 1
BEGIN ATOMIC
  DECLARE r CURSOR WITH RETURN FOR
    WITH RECURSIVE reached (id) AS (
      SELECT DISTINCT id FROM UNNEST(jobIds) AS g (id)
      UNION
      SELECT CASE WHEN direction = 1 THEN l.ToJobId ELSE l.FromJobId END
      FROM reached JOIN ControlmRelations l
        ON reached.id = CASE WHEN direction = 1 THEN l.FromJobId ELSE l.ToJobId END
      WHERE l.FromJobId IS NOT NULL AND l.ToJobId IS NOT NULL),
    picked (FromJobId, ToJobId, ConditionGeneralId, ConditionName, AndOr, ODate) AS (
      SELECT * FROM ControlmRelations
      WHERE CASE WHEN direction = 1 THEN FromJobId ELSE ToJobId END IN (SELECT id FROM reached))
    SELECT * FROM picked
    UNION ALL
    SELECT id, NULL, NULL, NULL, NULL, NULL FROM (
      SELECT * FROM UNNEST(jobIds) EXCEPT SELECT FromJobId FROM picked EXCEPT SELECT ToJobId FROM picked) AS g (id);
  OPEN r;
END
/
